/*
 * Carries a stock-in or stock-out order, both as it is built for posting and as the answer comes
 * back, with header fields and a list of goods lines. The header holds ids, a type and status, a
 * description, a total amount, project, part, recipient and team, times as text, a provider, and
 * lists of weighing and vehicle ids. Each goods line holds name, model, brand, a unit number,
 * quantity, price, line amount and description. Accessors only store and return values; no field
 * is required or checked, and nothing computes amount from the lines.
 */
package com.misatix.zld_face_rec_app.model.storehouse;

import java.util.ArrayList;
import java.util.List;

/**
 * A stock-in or stock-out order as it is posted, and the server's answer to it.
 */
public class StoreCreateInOrOutPostEntity {
    /**
     * id, status, type, project and the other primitives read 0 until set, so an order built for
     * posting carries 0 for any of them left untouched.
     */
    private int id;
    private int status;
    private int type;
    private String desc;
    /**
     * amount is stored as given and not derived from order_goods, so code changing the lines must
     * set it too if the two are to agree.
     */
    private double amount;
    private int project;
    private String part;
    private String recipient;
    private String recipient_team;
    /**
     * weighing_order is declared as ArrayList while vehicle is a List; both hold Integer ids, so a
     * null element is possible and unboxing it to int would throw.
     */
    private ArrayList<Integer> weighing_order;
    private String in_time;
    private String out_time;
    private String provider;
    private List<Integer> vehicle;
    private List<OrderGoodsBean> order_goods;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getProject() {
        return project;
    }

    public void setProject(int project) {
        this.project = project;
    }

    public String getPart() {
        return part;
    }

    public void setPart(String part) {
        this.part = part;
    }

    public String getRecipient() {
        return recipient;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public String getRecipient_team() {
        return recipient_team;
    }

    public void setRecipient_team(String recipient_team) {
        this.recipient_team = recipient_team;
    }

    public ArrayList<Integer> getWeighing_order() {
        return weighing_order;
    }

    public void setWeighing_order(ArrayList<Integer> weighing_order) {
        this.weighing_order = weighing_order;
    }

    public String getIn_time() {
        return in_time;
    }

    public void setIn_time(String in_time) {
        this.in_time = in_time;
    }

    public String getOut_time() {
        return out_time;
    }

    public void setOut_time(String out_time) {
        this.out_time = out_time;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public List<Integer> getVehicle() {
        return vehicle;
    }

    public void setVehicle(List<Integer> vehicle) {
        this.vehicle = vehicle;
    }

    public List<OrderGoodsBean> getOrder_goods() {
        return order_goods;
    }

    public void setOrder_goods(List<OrderGoodsBean> order_goods) {
        this.order_goods = order_goods;
    }

    public static class OrderGoodsBean {
        private String name;
        private String model;
        private String brand;
        private int unit;
        private double num;
        /**
         * price, num and amount are independent; for example num 2.5 at price 4.0 gives an amount
         * of 10.0 only if the caller sets it that way.
         */
        private double price;
        private double amount;
        private String desc;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public int getUnit() {
            return unit;
        }

        public void setUnit(int unit) {
            this.unit = unit;
        }

        public double getNum() {
            return num;
        }

        public void setNum(double num) {
            this.num = num;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
