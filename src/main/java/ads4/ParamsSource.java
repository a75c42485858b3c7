/*
 * Holds one mutable ParamsValue in a public field, which stays null until it is set.
 */
package ads4;

public class ParamsSource {
    public ParamsValue value;
}
