/*
 * Equality and hash come from the id alone, so two instances with the same id, or both with a null
 * id, act as one key in a map or set.
 */
package com.qualatec.twgame.bean;

import java.util.Objects;

// 广告位分组：同一组的广告位按 id 视为同一个 key
public class Psets {
    private String id;

    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Psets)) {
            return false;
        }
        return Objects.equals(id, ((Psets) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
