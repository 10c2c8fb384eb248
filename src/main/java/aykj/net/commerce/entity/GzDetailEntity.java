/*
 * Holds a response made of a message, an int code, a token string and a Data payload, where Data
 * pairs one Main record with a list of DesignDetailResultItem entries. Every type here only stores
 * and returns values through setters and getters, with no checks or copies. Data and Main are
 * inner classes rather than static nested ones, so each Data is tied to a GzDetailEntity and each
 * Main to a Data, and building either one needs that enclosing object.
 */
package aykj.net.commerce.entity;

import java.io.Serializable;
import java.util.List;

public class GzDetailEntity implements Serializable {

    private String msg;
    private int code;
    /**
     * data stays null until setData is called, and getData then returns null.
     */
    private Data data;
    /**
     * token is stored beside msg and code, and no code in this class reads it except getToken.
     */
    private String token;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    /**
     * Because Data is a non-static inner class, its constructor implicitly takes the enclosing
     * GzDetailEntity, so it can only be built as outer.new Data(). Each instance keeps a hidden
     * reference to that object, so serializing a Data also serializes its enclosing
     * GzDetailEntity, which works only because that class is Serializable.
     */
    public class Data implements  Serializable{
        private Main main;
        /**
         * detail stays null until setDetail is called. getDetail returns the stored List itself,
         * so changes made through it are seen by this Data.
         */
        private List<DesignDetailResultItem> detail;

        public Main getMain() {
            return main;
        }

        public void setMain(Main main) {
            this.main = main;
        }

        public List<DesignDetailResultItem> getDetail() {
            return detail;
        }

        public void setDetail(List<DesignDetailResultItem> detail) {
            this.detail = detail;
        }

        /**
         * Main is inner to Data, so it is built as data.new Main(). It keeps a hidden reference to
         * that Data, which in turn refers to its GzDetailEntity, so serializing a Main pulls both
         * enclosing objects along.
         */
        public class Main  implements Serializable{

            /**
             * id is the only int field in Main and reads 0 until set. Every other field is a
             * String, including values such as phval, ecval, coordinate, competedate and posttime,
             * which are kept as text and never parsed here.
             */
            private int id;
            private String coordinate;
            /**
             * This code is a String and is separate from the int code on GzDetailEntity. Setting
             * one never changes the other.
             */
            private String code;
            private String crop;
            private String address;
            private String name;
            private String phone;
            private String title;
            private String design;
            private String varieti;
            private String fertility;
            private String staff;
            /**
             * fertilizerA and fertilizerB are independent strings with separate setters, and
             * nothing here ties them to each other or to design.
             */
            private String fertilizerA;
            private String fertilizerB;
            private String phval;
            private String ecval;
            private String analysis;
            private String last_crop;
            private String competedate;
            private String summary;
            private String conclusion;
            private String cover;
            private String posttime;

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public String getSummary() {
                return summary;
            }

            public void setLast_crop(String last_crop) {
                this.last_crop = last_crop;
            }

            public String getLast_crop() {
                return last_crop;
            }

            public void setCompetedate(String competedate) {
                this.competedate = competedate;
            }

            public String getCompetedate() {
                return competedate;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getCode() {
                return code;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getAddress() {
                return address;
            }

            public void setCoordinate(String coordinate) {
                this.coordinate = coordinate;
            }

            public String getCoordinate() {
                return coordinate;
            }

            public void setVarieti(String varieti) {
                this.varieti = varieti;
            }

            public String getVarieti() {
                return varieti;
            }

            public void setFertility(String fertility) {
                this.fertility = fertility;
            }

            public String getFertility() {
                return fertility;
            }

            public void setStaff(String staff) {
                this.staff = staff;
            }

            public String getStaff() {
                return staff;
            }

            public void setFertilizerA(String fertilizerA) {
                this.fertilizerA = fertilizerA;
            }

            public String getFertilizerA() {
                return fertilizerA;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTitle() {
                return title;
            }



            public void setAnalysis(String analysis) {
                this.analysis = analysis;
            }

            public String getAnalysis() {
                return analysis;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getCover() {
                return cover;
            }

            public void setConclusion(String conclusion) {
                this.conclusion = conclusion;
            }

            public String getConclusion() {
                return conclusion;
            }

            public void setPhval(String phval) {
                this.phval = phval;
            }

            public String getPhval() {
                return phval;
            }

            public void setFertilizerB(String fertilizerB) {
                this.fertilizerB = fertilizerB;
            }

            public String getFertilizerB() {
                return fertilizerB;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getPhone() {
                return phone;
            }

            public void setDesign(String design) {
                this.design = design;
            }

            public String getDesign() {
                return design;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getName() {
                return name;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getId() {
                return id;
            }

            public void setEcval(String ecval) {
                this.ecval = ecval;
            }

            public String getEcval() {
                return ecval;
            }

            public void setCrop(String crop) {
                this.crop = crop;
            }

            public String getCrop() {
                return crop;
            }

            public String getPosttime() {
                return posttime;
            }

            public void setPosttime(String posttime) {
                this.posttime = posttime;
            }
        }
    }
}
