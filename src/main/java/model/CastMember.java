/*
 * Holds a cast name and a profile path, both set by the constructor.
 */
package model;

public final class CastMember {
    public String name;
    public String profilePath;

    public CastMember(String name, String profilePath) {
        this.name = name;
        this.profilePath = profilePath;
    }
}
