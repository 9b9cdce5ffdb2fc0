/*
 * Serializable bean for a two-level house asset report. The response holds a list of
 * HouseStaticChildren groups plus one HouseAssetsTotal. Each group holds its own list of
 * HouseStaticChild rows, a HouseTypeTotal and a typeSize count. The money strings upCost,
 * downCost, assessment and financingQuota appear on rows, group totals and the overall total, but
 * nothing here sums them, so whoever builds the response must fill every level consistently. All
 * four nested types are non-static inner classes, created through an existing response, e.g.
 * response.new HouseStaticChild().
 */
package com.rz.business.vo;

import java.io.Serializable;
import java.util.List;

public class HouseStaticsResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Defaults to 0 when not set, since it is a primitive int.
     */
    private int code;
    private String error_text;
    /**
     * A list of groups, not of rows. The same name houseAssetsList is reused inside
     * HouseStaticChildren for its row list, so the serialized form shows that name at two depths
     * with different element shapes.
     */
    private List<HouseStaticChildren> houseAssetsList;
    /**
     * A single grand total across all groups. It is null until set and is not updated when groups
     * are added.
     */
    private HouseAssetsTotal houseAssetsTotal;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getError_text() {
        return error_text;
    }

    public void setError_text(String error_text) {
        this.error_text = error_text;
    }

    public List<HouseStaticChildren> getHouseAssetsList() {
        return houseAssetsList;
    }

    public void setHouseAssetsList(List<HouseStaticChildren> houseAssetsList) {
        this.houseAssetsList = houseAssetsList;
    }

    public HouseAssetsTotal getHouseAssetsTotal() {
        return houseAssetsTotal;
    }

    public void setHouseAssetsTotal(HouseAssetsTotal houseAssetsTotal) {
        this.houseAssetsTotal = houseAssetsTotal;
    }

    /**
     * One group of rows. This is a non-static inner class, so it holds a hidden reference to its
     * enclosing response, and Java serialization writes that reference too.
     */
    public class HouseStaticChildren implements Serializable{
        private static final long serialVersionUID = 1L;
        private List<HouseStaticChild> houseAssetsList;
        /**
         * The accessors are also named houseAssetsTypeTotal, so the bean property takes that name
         * even though its type is HouseTypeTotal.
         */
        private HouseTypeTotal houseAssetsTypeTotal;
        /**
         * Stored separately from houseAssetsList and not kept equal to its size. For example, a
         * group with 3 rows keeps typeSize 0 until setTypeSize(3) is called.
         */
        private int typeSize;

        public List<HouseStaticChild> getHouseAssetsList() {
            return houseAssetsList;
        }

        public void setHouseAssetsList(List<HouseStaticChild> houseAssetsList) {
            this.houseAssetsList = houseAssetsList;
        }

        public HouseTypeTotal getHouseAssetsTypeTotal() {
            return houseAssetsTypeTotal;
        }

        public void setHouseAssetsTypeTotal(HouseTypeTotal houseAssetsTypeTotal) {
            this.houseAssetsTypeTotal = houseAssetsTypeTotal;
        }

        public int getTypeSize() {
            return typeSize;
        }

        public void setTypeSize(int typeSize) {
            this.typeSize = typeSize;
        }
    }
    /**
     * One asset row. Areas, costs, assessment, mortgage figures and status are all strings, so any
     * sum built for the totals must parse them first. The id is an int and reads 0 when unset.
     */
    public class HouseStaticChild implements Serializable{
        private static final long serialVersionUID = 1L;
        private int id;
        private String type;
        private String name;
        private String upArea;
        private String downArea;
        private String category;
        private String pkCorp;
        private String corpName;
        private String subject;
        private String upCost;
        private String downCost;
        private String assessment;
        private String mortgage;
        /**
         * mortgageRate and financingQuota are stored as given; nothing here derives them from
         * mortgage or assessment.
         */
        private String mortgageRate;
        private String financingQuota;
        /**
         * status is a free string, and no set of allowed values is enforced.
         */
        private String status;
        /**
         * Only user names are kept on a row, with no timestamps.
         */
        private String creUser;
        private String updUser;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUpArea() {
            return upArea;
        }

        public void setUpArea(String upArea) {
            this.upArea = upArea;
        }

        public String getDownArea() {
            return downArea;
        }

        public void setDownArea(String downArea) {
            this.downArea = downArea;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getPkCorp() {
            return pkCorp;
        }

        public void setPkCorp(String pkCorp) {
            this.pkCorp = pkCorp;
        }

        public String getCorpName() {
            return corpName;
        }

        public void setCorpName(String corpName) {
            this.corpName = corpName;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getUpCost() {
            return upCost;
        }

        public void setUpCost(String upCost) {
            this.upCost = upCost;
        }

        public String getDownCost() {
            return downCost;
        }

        public void setDownCost(String downCost) {
            this.downCost = downCost;
        }

        public String getAssessment() {
            return assessment;
        }

        public void setAssessment(String assessment) {
            this.assessment = assessment;
        }

        public String getMortgage() {
            return mortgage;
        }

        public void setMortgage(String mortgage) {
            this.mortgage = mortgage;
        }

        public String getMortgageRate() {
            return mortgageRate;
        }

        public void setMortgageRate(String mortgageRate) {
            this.mortgageRate = mortgageRate;
        }

        public String getFinancingQuota() {
            return financingQuota;
        }

        public void setFinancingQuota(String financingQuota) {
            this.financingQuota = financingQuota;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCreUser() {
            return creUser;
        }

        public void setCreUser(String creUser) {
            this.creUser = creUser;
        }

        public String getUpdUser() {
            return updUser;
        }

        public void setUpdUser(String updUser) {
            this.updUser = updUser;
        }
    }
    /**
     * Per-group total: the same four money strings as HouseAssetsTotal plus a type string. Nothing
     * checks that type against the type of the group's rows.
     */
    public class HouseTypeTotal implements Serializable{
        private static final long serialVersionUID = 1L;
        private String type;
        private String upCost;
        private String downCost;
        private String assessment;
        private String financingQuota;

        public String getUpCost() {
            return upCost;
        }

        public void setUpCost(String upCost) {
            this.upCost = upCost;
        }

        public String getDownCost() {
            return downCost;
        }

        public void setDownCost(String downCost) {
            this.downCost = downCost;
        }

        public String getAssessment() {
            return assessment;
        }

        public void setAssessment(String assessment) {
            this.assessment = assessment;
        }

        public String getFinancingQuota() {
            return financingQuota;
        }

        public void setFinancingQuota(String financingQuota) {
            this.financingQuota = financingQuota;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Whole-report total with the same four money strings but no type field.
     */
    public class HouseAssetsTotal implements Serializable{
        private static final long serialVersionUID = 1L;
        private String upCost;
        private String downCost;
        private String assessment;
        private String financingQuota;

        public String getUpCost() {
            return upCost;
        }

        public void setUpCost(String upCost) {
            this.upCost = upCost;
        }

        public String getDownCost() {
            return downCost;
        }

        public void setDownCost(String downCost) {
            this.downCost = downCost;
        }

        public String getAssessment() {
            return assessment;
        }

        public void setAssessment(String assessment) {
            this.assessment = assessment;
        }

        public String getFinancingQuota() {
            return financingQuota;
        }

        public void setFinancingQuota(String financingQuota) {
            this.financingQuota = financingQuota;
        }
    }
}
