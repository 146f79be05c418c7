/*
 * Holds a single name, set by the constructor.
 */
package model;

public final class PlayerItem {
    public String name;

    public PlayerItem(String name) {
        this.name = name;
    }
}
