// Stand-in for spine-libgdx's ClippingAttachment.
package attachments;

public class ClipAttachment extends Attachment {
    public ClipAttachment(String name) {
        super(name);
    }
}
