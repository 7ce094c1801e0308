package me.yokeyword.indexablelistview;

/**
 * Stand-in for the yokeyword indexable list's entry base class: an entry is listed and indexed by
 * its name.
 */
public class IndexEntity {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
