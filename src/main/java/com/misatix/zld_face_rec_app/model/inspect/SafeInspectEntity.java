/*
 * Holds one page of inspection results plus two approver ids, with each result carrying two lists
 * of check items and one set of attachments. Only ResultsBean and its nested types are Parcelable,
 * so a single result can be put into a Parcel, but the page wrapper cannot. Each Parcelable type
 * writes its fields in writeToParcel and reads them back in its Parcel constructor in the same
 * order, and that order is the only thing tying the two together. AttachmentsBean is also imported
 * by SafeRectifyEntity, so its parcel layout is shared with that file.
 */
package com.misatix.zld_face_rec_app.model.inspect;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One page of safety or quality inspections, with who approves them.
 */
public class SafeInspectEntity {
    /**
     * Kept as a raw String and never parsed here; it stays null until set.
     */
    private String next;
    /**
     * Both approver ids are plain ints, so an unset value reads as 0 rather than null.
     */
    private int security_approver;
    private int quality_approver;
    private List<ResultsBean> results;

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public int getSecurity_approver() {
        return security_approver;
    }

    public void setSecurity_approver(int security_approver) {
        this.security_approver = security_approver;
    }

    public int getQuality_approver() {
        return quality_approver;
    }

    public void setQuality_approver(int quality_approver) {
        this.quality_approver = quality_approver;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    /**
     * Parcels its seven fields in a fixed order; the nested attachments and the two check item
     * lists are parceled through their own CREATORs.
     */
    public static class ResultsBean implements Parcelable {
        private int id;
        private String day;
        private String creator;
        private int status;
        private AttachmentsBean attachments;
        private List<CheckItemsBean> check_items;
        private List<CheckItemsBean> quality_checkitems;

        /**
         * Declaring the protected Parcel constructor removes Java's implicit default constructor,
         * so this explicit no-argument one is what keeps new ResultsBean() possible.
         */
        public ResultsBean() {
        }

        /**
         * Reads must follow writeToParcel exactly: int, String, String, int, Parcelable, then two
         * typed lists. If one step is moved or left out, every later read lands on the wrong
         * bytes.
         */
        protected ResultsBean(Parcel in) {
            id = in.readInt();
            day = in.readString();
            creator = in.readString();
            status = in.readInt();
            // The AttachmentsBean class loader is passed so the Parcel can rebuild the nested
            // object; a null written by writeParcelable comes back as null.
            attachments = in.readParcelable(AttachmentsBean.class.getClassLoader());
            // For example, if check_items was written as null and quality_checkitems with two
            // items, this call returns null and the next one returns a list of two, because
            // writeTypedList records -1 for a null list.
            check_items = in.createTypedArrayList(CheckItemsBean.CREATOR);
            quality_checkitems = in.createTypedArrayList(CheckItemsBean.CREATOR);
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getCreator() {
            return creator;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public AttachmentsBean getAttachments() {
            return attachments;
        }

        public void setAttachments(AttachmentsBean attachments) {
            this.attachments = attachments;
        }

        public List<CheckItemsBean> getCheck_items() {
            return check_items;
        }

        public void setCheck_items(List<CheckItemsBean> check_items) {
            this.check_items = check_items;
        }

        public List<CheckItemsBean> getQuality_checkitems() {
            return quality_checkitems;
        }

        public void setQuality_checkitems(List<CheckItemsBean> quality_checkitems) {
            this.quality_checkitems = quality_checkitems;
        }

        /**
         * Android looks up this static CREATOR when unparceling a ResultsBean; createFromParcel
         * calls the protected constructor, and newArray only sizes an empty array.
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
         * Returns 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order here defines the layout that the Parcel constructor reads back.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(day);
            dest.writeString(creator);
            dest.writeInt(status);
            // The caller's flags are passed unchanged to the nested attachments.
            dest.writeParcelable(attachments, flags);
            // The two lists are written one after the other, both using the CheckItemsBean layout,
            // so swapping these two lines would swap the lists on the receiving side.
            dest.writeTypedList(check_items);
            dest.writeTypedList(quality_checkitems);
        }

        /**
         * Holds six fixed attachment slots as Strings; any of them may be null, and
         * writeString/readString round-trip null.
         */
        public static class AttachmentsBean implements Parcelable {
            private String attachment1;
            private String attachment2;
            private String attachment3;
            private String attachment4;
            private String attachment5;
            private String attachment6;

            public AttachmentsBean() {
            }

            /**
             * The six slots are read in the same order as they are written, 1 to 6.
             * RectifyRecordsBean in SafeRectifyEntity reads this same layout.
             */
            protected AttachmentsBean(Parcel in) {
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

            public static final Creator<AttachmentsBean> CREATOR = new Creator<AttachmentsBean>() {
                @Override
                public AttachmentsBean createFromParcel(Parcel in) {
                    return new AttachmentsBean(in);
                }

                @Override
                public AttachmentsBean[] newArray(int size) {
                    return new AttachmentsBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Changing this order or the number of slots also changes what SafeRectifyEntity's
             * records read back.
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
         * Both check_items and quality_checkitems use this type, so a field added here shows up in
         * both lists.
         */
        public static class CheckItemsBean implements Parcelable {
            private String name;
            private String content;
            private int status;
            private int result;
            private String requirements;
            private int receiver;
            private String receiver_name;
            private int rectify;

            public CheckItemsBean() {
            }

            /**
             * The sequence is String, String, int, int, String, int, String, int; it must match
             * writeToParcel one for one.
             */
            protected CheckItemsBean(Parcel in) {
                name = in.readString();
                content = in.readString();
                status = in.readInt();
                result = in.readInt();
                requirements = in.readString();
                receiver = in.readInt();
                receiver_name = in.readString();
                rectify = in.readInt();
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getResult() {
                return result;
            }

            public void setResult(int result) {
                this.result = result;
            }

            public String getRequirements() {
                return requirements;
            }

            public void setRequirements(String requirements) {
                this.requirements = requirements;
            }

            public int getReceiver() {
                return receiver;
            }

            public void setReceiver(int receiver) {
                this.receiver = receiver;
            }

            public String getReceiver_name() {
                return receiver_name;
            }

            public void setReceiver_name(String receiver_name) {
                this.receiver_name = receiver_name;
            }

            public int getRectify() {
                return rectify;
            }

            public void setRectify(int rectify) {
                this.rectify = rectify;
            }

            public static final Creator<CheckItemsBean> CREATOR = new Creator<CheckItemsBean>() {
                @Override
                public CheckItemsBean createFromParcel(Parcel in) {
                    return new CheckItemsBean(in);
                }

                @Override
                public CheckItemsBean[] newArray(int size) {
                    return new CheckItemsBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Mirrors the constructor's read order, so a field added here needs a read at the same
             * position there.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(name);
                dest.writeString(content);
                dest.writeInt(status);
                dest.writeInt(result);
                dest.writeString(requirements);
                dest.writeInt(receiver);
                dest.writeString(receiver_name);
                dest.writeInt(rectify);
            }
        }
    }
}
