/*
 * Holds one production record as an envelope of msg, code and a nested DataBean. The DataBean has
 * sixteen text fields and a list of SpeciesBean rows. Every value is stored exactly as set, with
 * no parsing, checks or copies. Many DataBean field names match those of
 * ManagerDetailEntity.DataBean, but the two are separate classes with no common type, so moving
 * data between them means copying each field by hand.
 */
package aykj.net.commerce.entity;

import java.util.List;

public class ProductionDetailEntity {

    private String msg;
    private int code;
    /**
     * Null until setData runs; read getData() with a null check first.
     */
    private DataBean data;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Static nested and independent of the outer instance. All sixteen scalar fields are Strings,
     * id included, and unlike ManagerDetailEntity.DataBean it has no toString of its own.
     */
    public static class DataBean {

        private String licnum;
        private String address;
        private String manager;
        private String officer;
        /**
         * content and plant exist here but not in the manager record, which in turn has fields
         * such as note and scope that are absent here.
         */
        private String content;
        private String license;
        private String pubnumber;
        private String province;
        private String plant;
        private String deposit;
        private String licyear;
        private String company;
        private String id;
        private String issued;
        private String provincen;
        private String validto;
        /**
         * Null until setSpecies is called, and it may be empty. Each element is a SpeciesBean, and
         * the list reference is stored as given.
         */
        private List<SpeciesBean> species;

        public void setLicnum(String licnum) {
            this.licnum = licnum;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setManager(String manager) {
            this.manager = manager;
        }

        public void setOfficer(String officer) {
            this.officer = officer;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setLicense(String license) {
            this.license = license;
        }

        public void setPubnumber(String pubnumber) {
            this.pubnumber = pubnumber;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setPlant(String plant) {
            this.plant = plant;
        }

        public void setDeposit(String deposit) {
            this.deposit = deposit;
        }

        public void setLicyear(String licyear) {
            this.licyear = licyear;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIssued(String issued) {
            this.issued = issued;
        }

        public void setProvincen(String provincen) {
            this.provincen = provincen;
        }

        public void setValidto(String validto) {
            this.validto = validto;
        }

        public void setSpecies(List<SpeciesBean> species) {
            this.species = species;
        }

        public String getLicnum() {
            return licnum;
        }

        public String getAddress() {
            return address;
        }

        public String getManager() {
            return manager;
        }

        public String getOfficer() {
            return officer;
        }

        public String getContent() {
            return content;
        }

        public String getLicense() {
            return license;
        }

        public String getPubnumber() {
            return pubnumber;
        }

        public String getProvince() {
            return province;
        }

        public String getPlant() {
            return plant;
        }

        public String getDeposit() {
            return deposit;
        }

        public String getLicyear() {
            return licyear;
        }

        public String getCompany() {
            return company;
        }

        public String getId() {
            return id;
        }

        public String getIssued() {
            return issued;
        }

        public String getProvincen() {
            return provincen;
        }

        public String getValidto() {
            return validto;
        }

        public List<SpeciesBean> getSpecies() {
            return species;
        }

        /**
         * One species row with five text fields.
         */
        public static class SpeciesBean {

            private String speciesName;
            private String rightsNumber;
            /**
             * ApprovalNumber and ApprovalDate begin with a capital letter, unlike their siblings.
             * Their setters therefore need this. to tell field from parameter, and code that works
             * with field names directly sees the capitalised form.
             */
            private String ApprovalNumber;
            private String place;
            /**
             * Kept as a String, so no date format is parsed or enforced here.
             */
            private String ApprovalDate;

            public void setSpeciesName(String speciesName) {
                this.speciesName = speciesName;
            }

            public void setRightsNumber(String rightsNumber) {
                this.rightsNumber = rightsNumber;
            }

            public void setApprovalNumber(String ApprovalNumber) {
                this.ApprovalNumber = ApprovalNumber;
            }

            public void setPlace(String place) {
                this.place = place;
            }

            public void setApprovalDate(String ApprovalDate) {
                this.ApprovalDate = ApprovalDate;
            }

            public String getSpeciesName() {
                return speciesName;
            }

            public String getRightsNumber() {
                return rightsNumber;
            }

            public String getApprovalNumber() {
                return ApprovalNumber;
            }

            public String getPlace() {
                return place;
            }

            public String getApprovalDate() {
                return ApprovalDate;
            }
        }
    }
}
