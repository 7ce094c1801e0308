package com.garnora.android.client.module.commoditypage.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One block of the mall's configured content (api/common/config/content/{type}): templateId says
 * how the block is laid out and cells holds its entries.
 */
public class CommodityCategory implements Serializable {

    private int templateId;
    private List<CellsBean> cells;

    public int getTemplateId() {
        return templateId;
    }

    public List<CellsBean> getCells() {
        return cells;
    }

    /**
     * One entry of a block. cellType 1 is a commodity (elementId is its commodityDetailId), cellType
     * 2 a shelf (elementId is the shelf id) whose goods are listed on CommodityListPageActivity.
     */
    public static class CellsBean implements Serializable {

        private String iconUrl;
        private String name;
        private String elementId;
        private String price;
        private String amount;
        private int cellType;

        public String getIconUrl() {
            return iconUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getElementId() {
            return elementId;
        }

        public void setElementId(String elementId) {
            this.elementId = elementId;
        }

        public String getPrice() {
            return price;
        }

        public String getAmount() {
            return amount;
        }

        public int getCellType() {
            return cellType;
        }
    }
}
