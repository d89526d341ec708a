/*
 * Holds one page of rectification results, where each result carries two lists of rectify items
 * and two lists of records. ResultsBean and its nested types are Parcelable, while the page
 * wrapper is not. Each writeToParcel and its matching Parcel constructor must keep the same field
 * order. RectifyRecordsBean reuses AttachmentsBean from SafeInspectEntity, so its parcel layout
 * depends on that class.
 */
package com.misatix.zld_face_rec_app.model.inspect;

import android.os.Parcel;
import android.os.Parcelable;

import com.misatix.zld_face_rec_app.model.inspect.SafeInspectEntity.ResultsBean.AttachmentsBean;

import java.util.List;

/**
 * One page of safety or quality rectifications.
 */
public class SafeRectifyEntity {
    /**
     * Kept as an unparsed String; it is null until set.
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
     * Unlike the inspection result, creator here is an int id with a separate creator_name String,
     * and receiver is also an int.
     */
    public static class ResultsBean implements Parcelable {
        private int id;
        private String day;
        private int status;
        private int creator;
        private String creator_name;
        private int receiver;
        private String finish_date;
        private List<RectifyItemsBean> rectify_items;
        private List<RectifyItemsBean> quality_recitems;
        private List<RectifyRecordsBean> rectify_records;
        private List<RectifyRecordsBean> quality_records;

        /**
         * Declaring the protected Parcel constructor removes the implicit default constructor, so
         * this explicit no-argument one keeps new ResultsBean() possible.
         */
        public ResultsBean() {
        }

        /**
         * The read order is int, String, int, int, String, int, String, then four typed lists; it
         * must match writeToParcel step for step.
         */
        protected ResultsBean(Parcel in) {
            id = in.readInt();
            day = in.readString();
            status = in.readInt();
            creator = in.readInt();
            creator_name = in.readString();
            receiver = in.readInt();
            finish_date = in.readString();
            // Each typed list read gives back null if the list was written as null. For example,
            // quality_recitems written as null and rectify_items with three items come back as a
            // list of three and null.
            rectify_items = in.createTypedArrayList(RectifyItemsBean.CREATOR);
            quality_recitems = in.createTypedArrayList(RectifyItemsBean.CREATOR);
            // The record lists are read after both item lists because that is the order in which
            // writeToParcel writes them.
            rectify_records = in.createTypedArrayList(RectifyRecordsBean.CREATOR);
            quality_records = in.createTypedArrayList(RectifyRecordsBean.CREATOR);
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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getCreator() {
            return creator;
        }

        public void setCreator(int creator) {
            this.creator = creator;
        }

        public String getCreator_name() {
            return creator_name;
        }

        public void setCreator_name(String creator_name) {
            this.creator_name = creator_name;
        }

        public int getReceiver() {
            return receiver;
        }

        public void setReceiver(int receiver) {
            this.receiver = receiver;
        }

        public String getFinish_date() {
            return finish_date;
        }

        public void setFinish_date(String finish_date) {
            this.finish_date = finish_date;
        }

        public List<RectifyItemsBean> getRectify_items() {
            return rectify_items;
        }

        public void setRectify_items(List<RectifyItemsBean> rectify_items) {
            this.rectify_items = rectify_items;
        }

        public List<RectifyItemsBean> getQuality_recitems() {
            return quality_recitems;
        }

        public void setQuality_recitems(List<RectifyItemsBean> quality_recitems) {
            this.quality_recitems = quality_recitems;
        }

        public List<RectifyRecordsBean> getRectify_records() {
            return rectify_records;
        }

        public void setRectify_records(List<RectifyRecordsBean> rectify_records) {
            this.rectify_records = rectify_records;
        }

        public List<RectifyRecordsBean> getQuality_records() {
            return quality_records;
        }

        public void setQuality_records(List<RectifyRecordsBean> quality_records) {
            this.quality_records = quality_records;
        }

        /**
         * Android uses this static CREATOR to rebuild a ResultsBean; newArray only sizes an empty
         * array.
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
         * Returns 0 because none of the fields is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * This write order defines the layout that the Parcel constructor reads back.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(day);
            dest.writeInt(status);
            dest.writeInt(creator);
            dest.writeString(creator_name);
            dest.writeInt(receiver);
            dest.writeString(finish_date);
            // The four lists are written in the order rectify_items, quality_recitems,
            // rectify_records, quality_records. The first two use the RectifyItemsBean layout and
            // the last two use the RectifyRecordsBean layout.
            dest.writeTypedList(rectify_items);
            dest.writeTypedList(quality_recitems);
            dest.writeTypedList(rectify_records);
            dest.writeTypedList(quality_records);
        }

        /**
         * Used by both rectify_items and quality_recitems; it has fewer fields than
         * CheckItemsBean, with no status and no receiver id.
         */
        public static class RectifyItemsBean implements Parcelable {
            private String name;
            private String content;
            private int result;
            private String requirements;
            private String receiver_name;
            private int rectify;

            public RectifyItemsBean() {
            }

            /**
             * Reads String, String, int, String, String, int, in the same order as writeToParcel
             * below.
             */
            protected RectifyItemsBean(Parcel in) {
                name = in.readString();
                content = in.readString();
                result = in.readInt();
                requirements = in.readString();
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

            public static final Creator<RectifyItemsBean> CREATOR = new Creator<RectifyItemsBean>() {
                @Override
                public RectifyItemsBean createFromParcel(Parcel in) {
                    return new RectifyItemsBean(in);
                }

                @Override
                public RectifyItemsBean[] newArray(int size) {
                    return new RectifyItemsBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(name);
                dest.writeString(content);
                dest.writeInt(result);
                dest.writeString(requirements);
                dest.writeString(receiver_name);
                dest.writeInt(rectify);
            }
        }

        /**
         * Each record carries three Strings and an attachment set whose type and parcel layout
         * come from SafeInspectEntity.
         */
        public static class RectifyRecordsBean implements Parcelable {
            private String remark;
            private String consequence;
            private String modify_time;
            private AttachmentsBean attachments;

            public RectifyRecordsBean() {
            }

            protected RectifyRecordsBean(Parcel in) {
                remark = in.readString();
                consequence = in.readString();
                modify_time = in.readString();
                // Passing AttachmentsBean's class loader lets the nested object be rebuilt; a null
                // attachments field comes back as null.
                attachments = in.readParcelable(AttachmentsBean.class.getClassLoader());
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getConsequence() {
                return consequence;
            }

            public void setConsequence(String consequence) {
                this.consequence = consequence;
            }

            public String getModify_time() {
                return modify_time;
            }

            public void setModify_time(String modify_time) {
                this.modify_time = modify_time;
            }

            public AttachmentsBean getAttachments() {
                return attachments;
            }

            public void setAttachments(AttachmentsBean attachments) {
                this.attachments = attachments;
            }

            public static final Creator<RectifyRecordsBean> CREATOR = new Creator<RectifyRecordsBean>() {
                @Override
                public RectifyRecordsBean createFromParcel(Parcel in) {
                    return new RectifyRecordsBean(in);
                }

                @Override
                public RectifyRecordsBean[] newArray(int size) {
                    return new RectifyRecordsBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * The attachments go last, with the caller's flags, which matches the order of the
             * Parcel constructor.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(remark);
                dest.writeString(consequence);
                dest.writeString(modify_time);
                dest.writeParcelable(attachments, flags);
            }
        }
    }
}
