// Stand-in for a Media3 value type used only as a listener parameter type; its use does not tell which one.
package h0;

public class U_2 {
}
