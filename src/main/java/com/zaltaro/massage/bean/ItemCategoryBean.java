/*
 * Category entry with an id and a name, both readable and settable, so entries can also be built
 * locally.
 */
package com.zaltaro.massage.bean;

/**
 * description：店铺项目分类
 */
public class ItemCategoryBean {

    public String id;
    public String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
