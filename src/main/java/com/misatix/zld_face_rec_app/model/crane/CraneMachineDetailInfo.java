/*
 * Describes the fixed setup of one crane device as a flat mutable record: an id, a device number,
 * an int type, arm lengths, several heights and axle widths, an x/y position, a maximum load and a
 * creation-time string. Every field has a plain getter and setter with no validation or derived
 * values, and toString prints all seventeen fields in declaration order.
 */
package com.misatix.zld_face_rec_app.model.crane;

public class CraneMachineDetailInfo {

    private int id;
    /**
     * Stored as a plain int; nothing here resolves it to another object or checks it against any
     * ResultsBean.device value.
     */
    private int device;
    /**
     * An int code that this class never interprets; it defaults to 0.
     */
    private int type;
    /**
     * The length, height and width doubles carry no unit or range checks, so negative values or
     * NaN are stored as given and read back unchanged.
     */
    private double front_arm_length;
    private double back_arm_length;
    private double handle_position;
    private double height;
    private double cap_height;
    private double weight_height;
    private double front_axel_height;
    private double rope_height;
    private double front_axel_width;
    private double back_axel_width;
    /**
     * position_x and position_y are two separate doubles; nothing here combines them into a point
     * or a distance.
     */
    private double position_x;
    private double position_y;
    /**
     * Stored only; nothing in this class compares any load against it.
     */
    private double max_load;
    /**
     * Creation time kept as raw text, null until set; no parsing happens here.
     */
    private String create_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDevice() {
        return device;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getFront_arm_length() {
        return front_arm_length;
    }

    public void setFront_arm_length(double front_arm_length) {
        this.front_arm_length = front_arm_length;
    }

    public double getBack_arm_length() {
        return back_arm_length;
    }

    public void setBack_arm_length(double back_arm_length) {
        this.back_arm_length = back_arm_length;
    }

    public double getHandle_position() {
        return handle_position;
    }

    public void setHandle_position(double handle_position) {
        this.handle_position = handle_position;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public double getCap_height() {
        return cap_height;
    }

    public void setCap_height(double cap_height) {
        this.cap_height = cap_height;
    }

    public double getWeight_height() {
        return weight_height;
    }

    public void setWeight_height(double weight_height) {
        this.weight_height = weight_height;
    }

    public double getFront_axel_height() {
        return front_axel_height;
    }

    public void setFront_axel_height(double front_axel_height) {
        this.front_axel_height = front_axel_height;
    }

    public double getRope_height() {
        return rope_height;
    }

    public void setRope_height(double rope_height) {
        this.rope_height = rope_height;
    }

    public double getFront_axel_width() {
        return front_axel_width;
    }

    public void setFront_axel_width(double front_axel_width) {
        this.front_axel_width = front_axel_width;
    }

    public double getBack_axel_width() {
        return back_axel_width;
    }

    public void setBack_axel_width(double back_axel_width) {
        this.back_axel_width = back_axel_width;
    }

    public double getPosition_x() {
        return position_x;
    }

    public void setPosition_x(double position_x) {
        this.position_x = position_x;
    }

    public double getPosition_y() {
        return position_y;
    }

    public void setPosition_y(double position_y) {
        this.position_y = position_y;
    }

    public double getMax_load() {
        return max_load;
    }

    public void setMax_load(double max_load) {
        this.max_load = max_load;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    @Override
    public String toString() {
        // For an object with only id=3 set, the text begins CraneMachineDetailInfo{id=3, device=0,
        // type=0, front_arm_length=0.0 and ends create_time='null'}, because unset doubles print
        // as 0.0 and a null string prints as the word null inside quotes.
        return "CraneMachineDetailInfo{" +
                "id=" + id +
                ", device=" + device +
                ", type=" + type +
                ", front_arm_length=" + front_arm_length +
                ", back_arm_length=" + back_arm_length +
                ", handle_position=" + handle_position +
                ", height=" + height +
                ", cap_height=" + cap_height +
                ", weight_height=" + weight_height +
                ", front_axel_height=" + front_axel_height +
                ", rope_height=" + rope_height +
                ", front_axel_width=" + front_axel_width +
                ", back_axel_width=" + back_axel_width +
                ", position_x=" + position_x +
                ", position_y=" + position_y +
                ", max_load=" + max_load +
                ", create_time='" + create_time + '\'' +
                '}';
    }
}
