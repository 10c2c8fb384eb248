/*
 * Holds one detail record as an envelope of msg, code and a nested DataBean, with plain getters
 * and setters and no checks of its own. Every field keeps its Java default until its setter runs:
 * null for msg and data, 0 for code. Callers should therefore test getData() for null before
 * reading any inner field. DataBean holds twenty-one text fields and is the only class here with
 * its own toString, which prints all of them in one line.
 */
package aykj.net.commerce.entity;

public class ManagerDetailEntity {

    private String msg;
    /**
     * A plain int, so a record whose code was never set reads as 0, and that cannot be told apart
     * from a real 0.
     */
    private int code;
    /**
     * Stays null until setData is called. The getter hands back the same stored reference, so
     * changes made through it show up in this object.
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
     * Static nested, so it can be built without an outer instance and then attached with setData.
     * Every field is a String, id included, so none of them is parsed or range-checked here.
     */
    public static class DataBean {

        /**
         * All twenty-one fields start as null, and a setter stores whatever it is given, including
         * null or an empty string.
         */
        private String licnum;
        private String note;
        private String address;
        private String manager;
        private String dealing;
        private String officeraddr;
        private String officer;
        private String type;
        private String sid;
        private String license;
        private String validarea;
        private String pubnumber;
        private String province;
        private String scope;
        private String deposit;
        private String licyear;
        private String company;
        /**
         * id is text here, so comparisons must use equals, not ==.
         */
        private String id;
        private String issued;
        private String provincen;
        private String validto;

        public void setLicnum(String licnum) {
            this.licnum = licnum;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setManager(String manager) {
            this.manager = manager;
        }

        public void setDealing(String dealing) {
            this.dealing = dealing;
        }

        public void setOfficeraddr(String officeraddr) {
            this.officeraddr = officeraddr;
        }

        public void setOfficer(String officer) {
            this.officer = officer;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public void setLicense(String license) {
            this.license = license;
        }

        public void setValidarea(String validarea) {
            this.validarea = validarea;
        }

        public void setPubnumber(String pubnumber) {
            this.pubnumber = pubnumber;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setScope(String scope) {
            this.scope = scope;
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

        public String getLicnum() {
            return licnum;
        }

        public String getNote() {
            return note;
        }

        public String getAddress() {
            return address;
        }

        public String getManager() {
            return manager;
        }

        public String getDealing() {
            return dealing;
        }

        public String getOfficeraddr() {
            return officeraddr;
        }

        public String getOfficer() {
            return officer;
        }

        public String getType() {
            return type;
        }

        public String getSid() {
            return sid;
        }

        public String getLicense() {
            return license;
        }

        public String getValidarea() {
            return validarea;
        }

        public String getPubnumber() {
            return pubnumber;
        }

        public String getProvince() {
            return province;
        }

        public String getScope() {
            return scope;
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

        /**
         * Gives a readable dump of the record, since Object's default toString would only print a
         * class name and hash.
         */
        @Override
        public String toString() {
            // Fields are concatenated in declaration order, each wrapped in single quotes. A null
            // field prints as 'null' because string concatenation renders null as that word, while
            // an empty string prints as ''. For example, licnum "A1" with note null yields
            // "DataBean{licnum='A1', note='null', ...}". A new field must be added here by hand or
            // it will not appear. The outer class has no toString, so printing the envelope does
            // not reach this.
            return "DataBean{" +
                    "licnum='" + licnum + '\'' +
                    ", note='" + note + '\'' +
                    ", address='" + address + '\'' +
                    ", manager='" + manager + '\'' +
                    ", dealing='" + dealing + '\'' +
                    ", officeraddr='" + officeraddr + '\'' +
                    ", officer='" + officer + '\'' +
                    ", type='" + type + '\'' +
                    ", sid='" + sid + '\'' +
                    ", license='" + license + '\'' +
                    ", validarea='" + validarea + '\'' +
                    ", pubnumber='" + pubnumber + '\'' +
                    ", province='" + province + '\'' +
                    ", scope='" + scope + '\'' +
                    ", deposit='" + deposit + '\'' +
                    ", licyear='" + licyear + '\'' +
                    ", company='" + company + '\'' +
                    ", id='" + id + '\'' +
                    ", issued='" + issued + '\'' +
                    ", provincen='" + provincen + '\'' +
                    ", validto='" + validto + '\'' +
                    '}';
        }
    }
}
