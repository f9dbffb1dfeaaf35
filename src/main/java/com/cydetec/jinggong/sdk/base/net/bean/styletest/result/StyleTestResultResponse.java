/*
 * Models a style-test result: a title, five section beans, button info and share info. Each
 * section extends BaseItemDto and returns its own constant from getItemType, so the sections can
 * share one list of items. ImageBean, DesignerBean, DesignerDetailBean and PackageBean implement
 * Parcelable. In each of them the Parcel constructor reads fields in the same order that
 * writeToParcel writes them. DesignerBean nests a list of DesignerDetailBean. Image and case
 * entries carry a StyleTestResponse.StrategyInfo, which goes into a parcel as a Serializable.
 */
package com.cydetec.jinggong.sdk.base.net.bean.styletest.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.ke.libcore.base.support.net.bean.img.ImgDisplayBean;
import com.ke.libcore.base.support.net.bean.main.ContentTagsBean;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.share.ShareBean;
import com.cydetec.jinggong.sdk.base.net.bean.styletest.maintest.StyleTestResponse;

import java.util.ArrayList;
import java.util.List;

public class StyleTestResultResponse {

    /**
     * StyleBean returns 0, ElementBean 1, CaseBean 2, RecommendBean 3 and LikeImageBean 4; the
     * values must stay distinct for the sections to be told apart.
     */
    public static final int ITEM_STYLE = 0;
    public static final int ITEM_ELEMENT = 1;
    public static final int ITEM_CASE = 2;
    public static final int ITEM_RECOMMEND = 3;
    public static final int ITEM_LIKE_IMAGES = 4;

    public String title;
    public StyleBean style;
    public ElementBean element;
    public CaseBean caseInfo;
    public RecommendBean recommend;
    public ButtonInfoBean buttonInfo;
    public ShareBean shareInfo;
    public LikeImageBean likeImages;

    public static class StyleBean extends BaseItemDto {

        @Override
        public int getItemType() {
            return ITEM_STYLE;
        }

        public int likeImageTotal;
        public int testTotal;
        public String image;
        public String code;
        public List<String> color;
        public String title;
        public String name;
        public String desc;
        public String keywords;
        public String schema;
    }

    public static class ElementBean extends BaseItemDto {

        @Override
        public int getItemType() {
            return ITEM_ELEMENT;
        }

        public String title;
        public List<ElementItemBean> list;
    }

    /**
     * One named group inside ElementBean.list; it is not an item type itself, and its images are
     * Parcelable ImageBean entries.
     */
    public static class ElementItemBean {
        public String name;
        public String code;
        public ArrayList<ImageBean> list;
    }

    public static class ImageBean implements Parcelable {
        public String imageUrl;
        public String imageId;
        public ImgDisplayBean displayResources;
        public StyleTestResponse.StrategyInfo strategy_info;

        /**
         * Reads two strings, then two serializables, in exactly the order writeToParcel writes
         * them. Swapping any pair would hand later reads the wrong bytes, and the casts would
         * fail. A field written as null comes back as null.
         */
        public ImageBean(Parcel in) {
            imageUrl = in.readString();
            imageId = in.readString();
            displayResources = (ImgDisplayBean) in.readSerializable();
            strategy_info = (StyleTestResponse.StrategyInfo) in.readSerializable();
        }

        /**
         * Parcel readers use this to rebuild ImageBean instances; newArray only allocates, leaving
         * every slot null.
         */
        public static final Creator<ImageBean> CREATOR = new Creator<ImageBean>() {
            @Override
            public ImageBean createFromParcel(Parcel in) {
                return new ImageBean(in);
            }

            @Override
            public ImageBean[] newArray(int size) {
                return new ImageBean[size];
            }
        };

        /**
         * Returns 0 because nothing written here is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(imageUrl);
            dest.writeString(imageId);
            dest.writeSerializable(displayResources);
            dest.writeSerializable(strategy_info);
        }
    }

    public static class CaseBean extends BaseItemDto {

        @Override
        public int getItemType() {
            return ITEM_CASE;
        }

        public List<CaseItemBean> list;
        public String title;
        public String subtitle;

    }

    /**
     * A case card whose image reuses the Parcelable ImageBean.
     */
    public static class CaseItemBean {
        public String title;
        public String contentId;
        public String feature;
        public ImageBean image;
        public AuthorBean author;
        public List<ContentTagsBean> contentTags;
        public String schema;
        public StyleTestResponse.StrategyInfo strategy_info;
    }

    public static class AuthorBean {
        public String avatar;
        public String name;
        public String type;
        public String authorId;
        public boolean isCertified;
    }

    /**
     * Groups one designer block and one package block, both Parcelable, under ITEM_RECOMMEND.
     */
    public static class RecommendBean extends BaseItemDto {

        @Override
        public int getItemType() {
            return ITEM_RECOMMEND;
        }

        public DesignerBean designer;
        public PackageBean packageDetail;

    }

    public static class LikeImageBean extends BaseItemDto{

        @Override
        public int getItemType() {
            return ITEM_LIKE_IMAGES;
        }

        public String title;
        public String style_tag;
        public List<ImageBean> list;
        public String moreText;
    }

    public static class DesignerBean implements Parcelable {
        public int index;
        public String title;
        public String subtitle;
        public List<DesignerDetailBean> designerList;

        /**
         * Reads the int index, then two strings, then the list, matching the write order. readList
         * appends into the fresh ArrayList and uses DesignerDetailBean's class loader to resolve
         * the class stored for each element. If designerList was null when written, writeList
         * records -1 and the result is an empty list, not null. Three entries written come back as
         * three new DesignerDetailBean objects.
         */
        public DesignerBean(Parcel in) {
            index = in.readInt();
            title = in.readString();
            subtitle = in.readString();
            designerList = new ArrayList<>();
            in.readList(designerList, DesignerDetailBean.class.getClassLoader());
        }

        public static final Creator<DesignerBean> CREATOR = new Creator<DesignerBean>() {
            @Override
            public DesignerBean createFromParcel(Parcel in) {
                return new DesignerBean(in);
            }

            @Override
            public DesignerBean[] newArray(int size) {
                return new DesignerBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(index);
            dest.writeString(title);
            dest.writeString(subtitle);
            // writeList passes each DesignerDetailBean through writeValue, which stores its class
            // name before its fields so readList can rebuild it.
            dest.writeList(designerList);
        }
    }

    /**
     * Every field travels as a string except the int certificationStatus and the string list
     * designerPreference.
     */
    public static class DesignerDetailBean implements Parcelable {

        public String designerId;
        public String avatar;
        public String avatarTag;
        public String displayName;
        public String workOfYear;
        public String albumCount;
        public String designFeeAtLeast;
        public String designFeeAtMost;
        public List<String> designerPreference;
        public String coverPicture;
        public String schema;
        public int certificationStatus;
        public String chargingStandard;
        public String priceUnit;
        public String style_tag;

        /**
         * Fifteen reads mirror the fifteen writes one for one, so a new field must go in at the
         * same position on both sides. createStringArrayList returns null when writeStringList was
         * given null, so a null designerPreference stays null.
         */
        public DesignerDetailBean(Parcel in) {
            designerId = in.readString();
            avatar = in.readString();
            avatarTag = in.readString();
            displayName = in.readString();
            workOfYear = in.readString();
            albumCount = in.readString();
            designFeeAtLeast = in.readString();
            designFeeAtMost = in.readString();
            designerPreference = in.createStringArrayList();
            coverPicture = in.readString();
            schema = in.readString();
            certificationStatus = in.readInt();
            chargingStandard = in.readString();
            priceUnit = in.readString();
            style_tag = in.readString();
        }

        public static final Creator<DesignerDetailBean> CREATOR = new Creator<DesignerDetailBean>() {
            @Override
            public DesignerDetailBean createFromParcel(Parcel in) {
                return new DesignerDetailBean(in);
            }

            @Override
            public DesignerDetailBean[] newArray(int size) {
                return new DesignerDetailBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(designerId);
            dest.writeString(avatar);
            dest.writeString(avatarTag);
            dest.writeString(displayName);
            dest.writeString(workOfYear);
            dest.writeString(albumCount);
            dest.writeString(designFeeAtLeast);
            dest.writeString(designFeeAtMost);
            dest.writeStringList(designerPreference);
            dest.writeString(coverPicture);
            dest.writeString(schema);
            dest.writeInt(certificationStatus);
            dest.writeString(chargingStandard);
            dest.writeString(priceUnit);
            dest.writeString(style_tag);
        }
    }

    /**
     * Package card placed beside the designer block in RecommendBean; price is held as a string.
     */
    public static class PackageBean implements Parcelable {
        public int index;
        public String title;
        public String subtitle;
        public String imageUrl;
        public String name;
        public String featureTags;
        public String tag;
        public String price;
        public String priceUnit;
        public String schema;
        public String packageSchema;
        public String style_tag;

        /**
         * Reads the int index first, then eleven strings, in write order. Because these are all
         * strings, a misordered pair would not throw; for example, price would silently land in
         * priceUnit.
         */
        public PackageBean(Parcel in) {
            index = in.readInt();
            title = in.readString();
            subtitle = in.readString();
            imageUrl = in.readString();
            name = in.readString();
            featureTags = in.readString();
            tag = in.readString();
            price = in.readString();
            priceUnit = in.readString();
            schema = in.readString();
            packageSchema = in.readString();
            style_tag = in.readString();
        }

        public static final Creator<PackageBean> CREATOR = new Creator<PackageBean>() {
            @Override
            public PackageBean createFromParcel(Parcel in) {
                return new PackageBean(in);
            }

            @Override
            public PackageBean[] newArray(int size) {
                return new PackageBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(index);
            dest.writeString(title);
            dest.writeString(subtitle);
            dest.writeString(imageUrl);
            dest.writeString(name);
            dest.writeString(featureTags);
            dest.writeString(tag);
            dest.writeString(price);
            dest.writeString(priceUnit);
            dest.writeString(schema);
            dest.writeString(packageSchema);
            dest.writeString(style_tag);
        }
    }

    /**
     * Text and schema for a single button; unlike the sections, it is not a BaseItemDto.
     */
    public static class ButtonInfoBean {
        public String text;
        public String schema;
    }

}
