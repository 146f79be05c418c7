/*
 * Holds a stream id, a name and a container extension, each stored exactly as passed.
 */
package models;

public final class MovieData {
    public String streamId;
    public String name;
    public String containerExtension;

    public MovieData(String streamId, String name, String containerExtension) {
        this.streamId = streamId;
        this.name = name;
        this.containerExtension = containerExtension;
    }
}
