package model.enums;

/**
 * How a list is drawn.
 */
public enum ViewKind {
    GRID,
    LIST
}
