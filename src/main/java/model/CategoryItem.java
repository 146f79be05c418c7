package model;

/**
 * A category (Xtream category or playlist group). id and liveStreamsCategory hold the same key.
 */
public final class CategoryItem {
    public String id;
    public String name;
    public String liveStreamsCategory;

    public CategoryItem(String id, String name) {
        this.id = id;
        this.name = name;
        this.liveStreamsCategory = id;
    }
}
