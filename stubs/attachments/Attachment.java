// Stand-in for spine-libgdx's Attachment: what a skin puts in a slot.
package attachments;

public class Attachment {
    public final String name;

    public Attachment(String name) {
        this.name = name;
    }
}
