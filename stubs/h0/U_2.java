// Stand-in for a Media3 value type under its obfuscated name (a listener parameter type only).
package h0;

public class U_2 {
}
