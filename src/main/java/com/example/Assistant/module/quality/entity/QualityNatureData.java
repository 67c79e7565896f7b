package com.example.Assistant.module.quality.entity;

import java.util.List;

/**
 * The check types (natures) of inspections.
 */
public class QualityNatureData {
    private List<QualityNature> treeList;

    public List<QualityNature> getTreeList() {
        return treeList;
    }

    public void setTreeList(List<QualityNature> treeList) {
        this.treeList = treeList;
    }

    /** One check type; checked is the filter drawer's state. */
    public static class QualityNature extends QualityAddInfo.Named {
        private boolean checked;

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
