/*
 * A concrete class with no members, used as the type of ParamsSource's value.
 */
package ads4;

public class ParamsValue {
}
