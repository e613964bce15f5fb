package app.core;

/** What a titled item stands for. */
public interface ItemTarget {
}
