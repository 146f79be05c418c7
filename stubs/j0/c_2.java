// Stand-in for a Media3 value type under its obfuscated name (a listener parameter type only).
package j0;

public class c_2 {
}
