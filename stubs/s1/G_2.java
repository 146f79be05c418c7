// Stand-in for a Media3 UI listener interface under its obfuscated name (no method is used: a marker).
package s1;

public interface G_2 {
}
