// Stand-in for libGDX's scene2d EventListener: receives the input events fired at an actor.
package v3;

/**
 * Takes only InputEvent here, whereas libGDX's handle accepts any Event.
 */
public interface EventListener {
    /** True when the event was handled. */
    boolean handle(InputEvent event);
}
