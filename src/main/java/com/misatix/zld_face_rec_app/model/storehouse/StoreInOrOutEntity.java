/*
 * Holds one page of stock-in or stock-out orders and a next value, where each order row is
 * Parcelable so it can travel through a Parcel and be rebuilt. A row carries header fields, an
 * attachment holder, goods lines, vehicles and weighing rows, and each nested type is Parcelable
 * too. Each writeToParcel writes its fields in one fixed order and the matching Parcel constructor
 * reads them back in that same order, while the CREATOR objects let Parcel rebuild rows and arrays
 * of rows. Adding, removing or reordering a field therefore means changing both sides together.
 */
package com.misatix.zld_face_rec_app.model.storehouse;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One page of stock-in or stock-out orders.
 */
public class StoreInOrOutEntity {
    /**
     * next is only stored; the outer holder is not Parcelable, so only rows, not the page, can be
     * written to a Parcel.
     */
    private String next;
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
     * The row owns its attachment, goods lines, vehicles and weighing rows; writing it to a Parcel
     * copies all of them, so the rebuilt row shares no objects with the one written.
     */
    public static class ResultsBean implements Parcelable {
        private int id;
        private String code;
        private int type;
        private int status;
        private String in_time;
        private String out_time;
        /**
         * provider is an int id here, with provider_name carrying the text; the posting entity
         * keeps provider as text.
         */
        private int provider;
        private String provider_name;
        private String part;
        private String recipient;
        private String recipient_team;
        private String operator_name;
        private String desc;
        /**
         * goods_cnt is stored separately from goods_list and is not recomputed from its size.
         */
        private int goods_cnt;
        /**
         * amount is text here while each goods line's amount is a double, so comparing a header
         * total with its lines needs parsing.
         */
        private String amount;
        /**
         * has_attachment is stored apart from attachment; nothing here ties the flag to whether
         * attachment is null.
         */
        private boolean has_attachment;
        private AttachmentBean attachment;
        private List<GoodsListBean> goods_list;
        private List<VehicleBean> vehicle;
        /**
         * weighing_order holds full weighing rows rather than ids, unlike the posting entity's
         * Integer list.
         */
        private List<StoreWeighingEntity.ResultsBean> weighing_order;

        /**
         * The empty constructor leaves every field at 0, false or null, and must be written out
         * because declaring the Parcel constructor removes Java's default one.
         */
        public ResultsBean() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them: a Parcel has no field
         * names, so reading type before code, for example, would take an int where a string was
         * written and shift every later value.
         */
        protected ResultsBean(Parcel in) {
            id = in.readInt();
            code = in.readString();
            type = in.readInt();
            status = in.readInt();
            in_time = in.readString();
            out_time = in.readString();
            provider = in.readInt();
            provider_name = in.readString();
            part = in.readString();
            recipient = in.readString();
            recipient_team = in.readString();
            operator_name = in.readString();
            desc = in.readString();
            goods_cnt = in.readInt();
            amount = in.readString();
            // The boolean travels as one byte: writeToParcel writes 1 for true and 0 for false,
            // and any nonzero byte reads back as true.
            has_attachment = in.readByte() != 0;
            // The class loader is passed so Parcel can find AttachmentBean when the row is
            // rebuilt; a null attachment written by writeParcelable reads back as null.
            attachment = in.readParcelable(AttachmentBean.class.getClassLoader());
            // Each list is rebuilt with its element type's CREATOR; a list written as null comes
            // back null, and an empty list comes back as an empty ArrayList.
            goods_list = in.createTypedArrayList(GoodsListBean.CREATOR);
            vehicle = in.createTypedArrayList(VehicleBean.CREATOR);
            // StoreWeighingEntity.ResultsBean must itself be Parcelable with a CREATOR for this
            // line and writeTypedList to compile, and its own read order must match its own write.
            weighing_order = in.createTypedArrayList(StoreWeighingEntity.ResultsBean.CREATOR);
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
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

        public int getProvider() {
            return provider;
        }

        public void setProvider(int provider) {
            this.provider = provider;
        }

        public String getProvider_name() {
            return provider_name;
        }

        public void setProvider_name(String provider_name) {
            this.provider_name = provider_name;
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

        public String getOperator_name() {
            return operator_name;
        }

        public void setOperator_name(String operator_name) {
            this.operator_name = operator_name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getGoods_cnt() {
            return goods_cnt;
        }

        public void setGoods_cnt(int goods_cnt) {
            this.goods_cnt = goods_cnt;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public boolean isHas_attachment() {
            return has_attachment;
        }

        public void setHas_attachment(boolean has_attachment) {
            this.has_attachment = has_attachment;
        }

        public AttachmentBean getAttachment() {
            return attachment;
        }

        public void setAttachment(AttachmentBean attachment) {
            this.attachment = attachment;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public void setGoods_list(List<GoodsListBean> goods_list) {
            this.goods_list = goods_list;
        }

        public List<VehicleBean> getVehicle() {
            return vehicle;
        }

        public void setVehicle(List<VehicleBean> vehicle) {
            this.vehicle = vehicle;
        }

        public List<StoreWeighingEntity.ResultsBean> getWeighing_order() {
            return weighing_order;
        }

        public void setWeighing_order(List<StoreWeighingEntity.ResultsBean> weighing_order) {
            this.weighing_order = weighing_order;
        }

        /**
         * CREATOR must stay public, static and named exactly this, since Parcel looks it up by
         * that name when rebuilding a row of this class.
         */
        public static final Creator<ResultsBean> CREATOR = new Creator<ResultsBean>() {
            @Override
            public ResultsBean createFromParcel(Parcel in) {
                return new ResultsBean(in);
            }

            // Returns an array of nulls of the requested size, for code that needs a typed array
            // of rows.
            @Override
            public ResultsBean[] newArray(int size) {
                return new ResultsBean[size];
            }
        };

        /**
         * 0 says the row holds no file descriptors; none of its fields or nested types carries
         * one.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes in the same order the Parcel constructor reads; flags is handed on only to the
         * attachment's writeParcelable.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(code);
            dest.writeInt(type);
            dest.writeInt(status);
            dest.writeString(in_time);
            dest.writeString(out_time);
            dest.writeInt(provider);
            dest.writeString(provider_name);
            dest.writeString(part);
            dest.writeString(recipient);
            dest.writeString(recipient_team);
            dest.writeString(operator_name);
            dest.writeString(desc);
            dest.writeInt(goods_cnt);
            dest.writeString(amount);
            // The flag becomes one byte, 1 or 0, matching readByte() != 0 in the constructor; for
            // example false writes 0 and reads back false.
            dest.writeByte((byte) (has_attachment ? 1 : 0));
            // writeParcelable also writes the attachment's class name so it can be rebuilt with
            // the class loader given on read; a null attachment writes a null marker instead.
            dest.writeParcelable(attachment, flags);
            // writeTypedList writes the list size, or -1 for null, then each element through its
            // own writeToParcel; a null element inside the list is marked and reads back as null.
            dest.writeTypedList(goods_list);
            dest.writeTypedList(vehicle);
            // Weighing rows go last and each is written by StoreWeighingEntity.ResultsBean's own
            // writeToParcel, so that class's read and write must also agree.
            dest.writeTypedList(weighing_order);
        }

        /**
         * Holds six optional attachment strings in fixed slots; any of them may be null, and
         * writeString and readString carry null through unchanged.
         */
        public static class AttachmentBean implements Parcelable {
            private String attachment1;
            private String attachment2;
            private String attachment3;
            private String attachment4;
            private String attachment5;
            private String attachment6;

            public AttachmentBean() {
            }

            /**
             * Reads the six strings in slot order one to six, matching writeToParcel.
             */
            protected AttachmentBean(Parcel in) {
                attachment1 = in.readString();
                attachment2 = in.readString();
                attachment3 = in.readString();
                attachment4 = in.readString();
                attachment5 = in.readString();
                attachment6 = in.readString();
            }

            public String getAttachment1() {
                return attachment1;
            }

            public void setAttachment1(String attachment1) {
                this.attachment1 = attachment1;
            }

            public String getAttachment2() {
                return attachment2;
            }

            public void setAttachment2(String attachment2) {
                this.attachment2 = attachment2;
            }

            public String getAttachment3() {
                return attachment3;
            }

            public void setAttachment3(String attachment3) {
                this.attachment3 = attachment3;
            }

            public String getAttachment4() {
                return attachment4;
            }

            public void setAttachment4(String attachment4) {
                this.attachment4 = attachment4;
            }

            public String getAttachment5() {
                return attachment5;
            }

            public void setAttachment5(String attachment5) {
                this.attachment5 = attachment5;
            }

            public String getAttachment6() {
                return attachment6;
            }

            public void setAttachment6(String attachment6) {
                this.attachment6 = attachment6;
            }

            /**
             * Found by readParcelable through the attachment's class, which is why it must stay
             * public, static and named CREATOR.
             */
            public static final Creator<AttachmentBean> CREATOR = new Creator<AttachmentBean>() {
                @Override
                public AttachmentBean createFromParcel(Parcel in) {
                    return new AttachmentBean(in);
                }

                @Override
                public AttachmentBean[] newArray(int size) {
                    return new AttachmentBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the slots in order one to six, mirroring the Parcel constructor.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(attachment1);
                dest.writeString(attachment2);
                dest.writeString(attachment3);
                dest.writeString(attachment4);
                dest.writeString(attachment5);
                dest.writeString(attachment6);
            }
        }

        /**
         * A goods line: the goods__ fields and num, price, amount and desc are all stored as
         * given, and amount is not recomputed from num and price.
         */
        public static class GoodsListBean implements Parcelable {
            private int goods__id;
            private String goods__name;
            private String goods__model;
            private String goods__brand;
            private int goods__unit;
            /**
             * goods__stock is a double, so fractional stock such as 2.5 survives the Parcel round
             * trip through writeDouble and readDouble.
             */
            private double goods__stock;
            private double num;
            private double price;
            private double amount;
            private String desc;

            public GoodsListBean() {
            }

            /**
             * Reads an int, three strings, an int, four doubles and a string, the same sequence
             * writeToParcel uses; a double read where a string was written would misalign every
             * later field.
             */
            protected GoodsListBean(Parcel in) {
                goods__id = in.readInt();
                goods__name = in.readString();
                goods__model = in.readString();
                goods__brand = in.readString();
                goods__unit = in.readInt();
                goods__stock = in.readDouble();
                num = in.readDouble();
                price = in.readDouble();
                amount = in.readDouble();
                desc = in.readString();
            }

            public int getGoods__id() {
                return goods__id;
            }

            public void setGoods__id(int goods__id) {
                this.goods__id = goods__id;
            }

            public String getGoods__name() {
                return goods__name;
            }

            public void setGoods__name(String goods__name) {
                this.goods__name = goods__name;
            }

            public String getGoods__model() {
                return goods__model;
            }

            public void setGoods__model(String goods__model) {
                this.goods__model = goods__model;
            }

            public String getGoods__brand() {
                return goods__brand;
            }

            public void setGoods__brand(String goods__brand) {
                this.goods__brand = goods__brand;
            }

            public int getGoods__unit() {
                return goods__unit;
            }

            public void setGoods__unit(int goods__unit) {
                this.goods__unit = goods__unit;
            }

            public double getGoods__stock() {
                return goods__stock;
            }

            public void setGoods__stock(double goods__stock) {
                this.goods__stock = goods__stock;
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

            /**
             * Passed to createTypedArrayList when a row is rebuilt, so each goods line comes back
             * as a new GoodsListBean.
             */
            public static final Creator<GoodsListBean> CREATOR = new Creator<GoodsListBean>() {
                @Override
                public GoodsListBean createFromParcel(Parcel in) {
                    return new GoodsListBean(in);
                }

                @Override
                public GoodsListBean[] newArray(int size) {
                    return new GoodsListBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * This write order is what the Parcel constructor above relies on; keep both in step
             * when adding a field.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(goods__id);
                dest.writeString(goods__name);
                dest.writeString(goods__model);
                dest.writeString(goods__brand);
                dest.writeInt(goods__unit);
                dest.writeDouble(goods__stock);
                dest.writeDouble(num);
                dest.writeDouble(price);
                dest.writeDouble(amount);
                dest.writeString(desc);
            }
        }

        /**
         * Holds a vehicle's id, number, contact and phone; the row keeps whole VehicleBean objects
         * here, while the posting entity sends only Integer ids.
         */
        public static class VehicleBean implements Parcelable {
            private int id;
            private String number;
            private String contact;
            private String phone;

            public VehicleBean() {
            }

            /**
             * Reads id, then number, contact and phone, matching writeToParcel.
             */
            protected VehicleBean(Parcel in) {
                id = in.readInt();
                number = in.readString();
                contact = in.readString();
                phone = in.readString();
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public String getContact() {
                return contact;
            }

            public void setContact(String contact) {
                this.contact = contact;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            /**
             * Used by createTypedArrayList in the row's Parcel constructor to rebuild each
             * vehicle.
             */
            public static final Creator<VehicleBean> CREATOR = new Creator<VehicleBean>() {
                @Override
                public VehicleBean createFromParcel(Parcel in) {
                    return new VehicleBean(in);
                }

                @Override
                public VehicleBean[] newArray(int size) {
                    return new VehicleBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Same order as the Parcel constructor: id, number, contact, phone.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeString(number);
                dest.writeString(contact);
                dest.writeString(phone);
            }
        }
    }
}
