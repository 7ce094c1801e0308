package com.zaldevex.greendao.gen.table;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * One search history entry (table HISTORY_BEAN): the searched text in name.
 */
@Entity
public class HistoryBean {

    @Id(autoincrement = true)
    private Long id;
    private String name;

    @Generated
    public HistoryBean(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    @Generated
    public HistoryBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
