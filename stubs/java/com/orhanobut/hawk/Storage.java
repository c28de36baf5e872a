package com.orhanobut.hawk;

/** Stand-in for Hawk 1.x's storage interface (not served here): where Hawk keeps its entries. */
public interface Storage {
    void put(String key, String value);

    String get(String key);

    void delete(String key);

    boolean contains(String key);
}
