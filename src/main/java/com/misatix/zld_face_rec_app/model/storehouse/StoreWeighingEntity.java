/*
 * Holds one page of weighing orders; the page is a plain holder, while each order is Parcelable so
 * it can be passed between Android components on its own. An order's parcel form is sixteen
 * values: three ints, twelve strings and a selected byte, written and read in one fixed order.
 * Orders compare and hash by id alone, so an order rebuilt from a parcel matches the row that has
 * the same id.
 */
package com.misatix.zld_face_rec_app.model.storehouse;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Objects;

/**
 * One page of weighing orders.
 */
public class StoreWeighingEntity {
    /**
     * Kept as given; nothing here reads it.
     */
    private String next;
    /**
     * The outer page is not Parcelable, so only single orders travel through a parcel.
     */
    private List<ResultsBean> results;

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    /**
     * One weighing order; equal when the id is, so a weighing picked earlier matches its row again.
     */
    public static class ResultsBean implements Parcelable {
        private int id;
        /**
         * An int whose values are not interpreted anywhere in this class.
         */
        private int status;
        private int vehicle;
        private String vehicle__number;
        private String room_num;
        /**
         * gross, tare, net, net_real and impurity_rate stay Strings as received, so any weight
         * arithmetic needs parsing by the caller; none of them is checked against another here.
         */
        private String gross;
        private String tare;
        private String net;
        private String net_real;
        private String impurity_rate;
        private String weigh_time;
        private String create_time;
        /**
         * The three image fields are plain Strings with no check that any of them is set.
         */
        private String img1;
        private String img2;
        private String img3;
        private boolean selected;

        public ResultsBean() {
        }

        /**
         * Reads in the exact order writeToParcel writes. A field added to one method must go at
         * the same position in the other, or every later value shifts into the wrong field.
         */
        protected ResultsBean(Parcel in) {
            id = in.readInt();
            status = in.readInt();
            vehicle = in.readInt();
            vehicle__number = in.readString();
            room_num = in.readString();
            gross = in.readString();
            tare = in.readString();
            net = in.readString();
            net_real = in.readString();
            impurity_rate = in.readString();
            weigh_time = in.readString();
            create_time = in.readString();
            img1 = in.readString();
            img2 = in.readString();
            img3 = in.readString();
            // writeToParcel writes only 1 or 0; any non-zero byte reads back as true.
            selected = in.readByte() != 0;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getVehicle() {
            return vehicle;
        }

        public void setVehicle(int vehicle) {
            this.vehicle = vehicle;
        }

        public String getVehicle__number() {
            return vehicle__number;
        }

        public void setVehicle__number(String vehicle__number) {
            this.vehicle__number = vehicle__number;
        }

        public String getRoom_num() {
            return room_num;
        }

        public void setRoom_num(String room_num) {
            this.room_num = room_num;
        }

        public String getGross() {
            return gross;
        }

        public void setGross(String gross) {
            this.gross = gross;
        }

        public String getTare() {
            return tare;
        }

        public void setTare(String tare) {
            this.tare = tare;
        }

        public String getNet() {
            return net;
        }

        public void setNet(String net) {
            this.net = net;
        }

        public String getNet_real() {
            return net_real;
        }

        public void setNet_real(String net_real) {
            this.net_real = net_real;
        }

        public String getImpurity_rate() {
            return impurity_rate;
        }

        public void setImpurity_rate(String impurity_rate) {
            this.impurity_rate = impurity_rate;
        }

        public String getWeigh_time() {
            return weigh_time;
        }

        public void setWeigh_time(String weigh_time) {
            this.weigh_time = weigh_time;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getImg1() {
            return img1;
        }

        public void setImg1(String img1) {
            this.img1 = img1;
        }

        public String getImg2() {
            return img2;
        }

        public void setImg2(String img2) {
            this.img2 = img2;
        }

        public String getImg3() {
            return img3;
        }

        public void setImg3(String img3) {
            this.img3 = img3;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ResultsBean)) return false;
            // Compares only id: a selected order with id 12 equals an unselected copy with id 12.
            return id == ((ResultsBean) o).id;
        }

        @Override
        public int hashCode() {
            // Hashes only id so that equal orders share a hash; Objects.hash(12) is 31 + 12 = 43.
            return Objects.hash(id);
        }

        /**
         * Static field that Android looks up to rebuild an order from a parcel; newArray only
         * allocates the array.
         */
        public static final Creator<ResultsBean> CREATOR = new Creator<ResultsBean>() {
            @Override
            public ResultsBean createFromParcel(Parcel in) {
                return new ResultsBean(in);
            }

            @Override
            public ResultsBean[] newArray(int size) {
                return new ResultsBean[size];
            }
        };

        /**
         * Returns 0 because an order holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order of these writes defines the parcel layout that the Parcel constructor
            // reads back.
            dest.writeInt(id);
            dest.writeInt(status);
            dest.writeInt(vehicle);
            dest.writeString(vehicle__number);
            dest.writeString(room_num);
            dest.writeString(gross);
            dest.writeString(tare);
            dest.writeString(net);
            dest.writeString(net_real);
            dest.writeString(impurity_rate);
            dest.writeString(weigh_time);
            dest.writeString(create_time);
            dest.writeString(img1);
            dest.writeString(img2);
            dest.writeString(img3);
            // The flag is written as one byte, 1 for true and 0 for false.
            dest.writeByte((byte) (selected ? 1 : 0));
        }
    }
}
