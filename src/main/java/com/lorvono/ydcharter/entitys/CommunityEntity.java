/*
 * Represents either a community board or a forum post with one flat set of fields. Board fields
 * (parent, layer, sort, default, follow) and post fields (title, content, votes, praise and
 * favorite counts) live side by side, along with a page and nested lists of further instances. The
 * class implements both Serializable and Parcelable. For Parcelable, writeToParcel and the Parcel
 * constructor must visit fields in exactly the same order and with matching types, because a
 * Parcel carries no field names. The order is booleans as bytes, then ints, then strings, then the
 * three lists.
 */
package com.lorvono.ydcharter.entitys;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class CommunityEntity implements Serializable, Parcelable {

    /*
     * 版块-》"id": 版块id
     * "name": "string", // 版块名称
     * "parentId": 0, // 父级id 0为最顶级
     * "layer": 0, // 层级
     * "sort": 0, // 排序
     * "status": 0, // 状态:0、无效 1、有效
     * "isDefault": 0, // 是否默认板块	:0 否 1是
     * isFollow 是否关注
     * "path": String,
     * "type": int,
     * topicId int
     */
    /**
     * 主题id
     */
    public String topicId;
    /**
     * 是否关注
     */
    public boolean isFollow;
    /**
     * 圈子介绍
     */
    public String hotText;
    /**
     * 图片列表
     */
    public List<String> imageList;
    /**
     * 头像
     */
    public String thumb;
    /**
     * 图片链接
     */
    public String path;
    /**
     * Ids are kept as strings, while layer, sort, status and isDefault are ints. The top-level
     * parentId, documented above as 0, is therefore handled as text here.
     */
    public String id;
    public String parentId;
    public int layer;
    public int sort;
    public int status;
    public String professionId;
    public int isDefault;
    public String name;

    public String type;
    public String createTime;
    public String createTimeStr;
    /**
     * 贴子标签
     */
    public String forumTagName;
    /**
     * 贴子标题
     */
    public String title;
    /**
     * 贴子内容
     */
    public String content;
    /**
     * 是否保存为图片
     */
    public boolean isImage;
    /**
     * 是否发起投票
     */
    public boolean isVote;
    /**
     * ifVote is an int held alongside the boolean isVote; the two are stored and parcelled
     * separately, and nothing here keeps them in agreement.
     */
    public int ifVote;
    /**
     * 医院名称
     */
    public String hospitalName;
    /**
     * 专业名称
     */
    public String examSchoolName;
    public String userId;
    /**
     * userName and username are distinct fields that differ only in case; each has its own
     * accessors and its own slot in the parcel, so setting one leaves the other untouched.
     */
    public String userName;
    public String username;
    /**
     * The counts are plain stored ints, not derived from the flags or lists; changing isPraise,
     * for example, does not move praiseNum.
     */
    public int praiseNum;
    public int commentNum;
    public String avatar;
    /**
     * 是否点赞 true点赞过 false未点赞
     */
    public boolean isPraise;
    /**
     * 是否收藏 true收藏过 false未收藏
     */
    public boolean isFavorite;
    public String nickname;
    /**
     * 投票数
     */
    public int voteNum;
    /**
     * 是否置顶 0否 1是
     */
    public int top;
    /**
     * 转发次数
     */
    public int favoriteNum;
    /**
     * page is not written by writeToParcel, so after a Parcel round trip it is always null,
     * whatever it held before.
     */
    public PageEntity page;
    /**
     * Nested lists of the same type, parcelled element by element through CREATOR, so each element
     * follows the same field order recursively.
     */
    public List<CommunityEntity> forumList;
    public List<CommunityEntity> forumVoteList;

    public boolean isIsFollow() {
        return isFollow;
    }

    public void setIsFollow(boolean follow) {
        isFollow = follow;
    }

    public String getHotText() {
        return hotText;
    }

    public void setHotText(String hotText) {
        this.hotText = hotText;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getFavoriteNum() {
        return favoriteNum;
    }

    public void setFavoriteNum(int favoriteNum) {
        this.favoriteNum = favoriteNum;
    }

    /**
     * Per the field comment, 1 means pinned and 0 means not; any other int is kept as given.
     */
    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getVoteNum() {
        return voteNum;
    }

    public void setVoteNum(int voteNum) {
        this.voteNum = voteNum;
    }

    public List<CommunityEntity> getForumVoteList() {
        return forumVoteList;
    }

    public void setForumVoteList(List<CommunityEntity> forumVoteList) {
        this.forumVoteList = forumVoteList;
    }

    public boolean isIsImage() {
        return isImage;
    }

    public void setIsImage(boolean image) {
        isImage = image;
    }

    public int getIfVote() {
        return ifVote;
    }

    public void setIfVote(int ifVote) {
        this.ifVote = ifVote;
    }

    public boolean isIsVote() {
        return isVote;
    }

    public void setIsVote(boolean vote) {
        isVote = vote;
    }

    public List<CommunityEntity> getForumList() {
        return forumList;
    }

    public void setForumList(List<CommunityEntity> forumList) {
        this.forumList = forumList;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean isIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public String getForumTagName() {
        return forumTagName;
    }

    public void setForumTagName(String forumTagName) {
        this.forumTagName = forumTagName;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getExamSchoolName() {
        return examSchoolName;
    }

    public void setExamSchoolName(String examSchoolName) {
        this.examSchoolName = examSchoolName;
    }

    public String getProfessionId() {
        return professionId;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public PageEntity getPage() {
        return page;
    }

    public void setPage(PageEntity page) {
        this.page = page;
    }


    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isIsPraise() {
        return isPraise;
    }

    public void setIsPraise(boolean praise) {
        isPraise = praise;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getLayer() {
        return layer;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * Leaves every field at its default: null references, false flags and 0 for every int.
     */
    public CommunityEntity() {

    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The five booleans go first as single bytes, 1 for true and 0 for false; the constructor
        // reads them back in this same order.
        dest.writeByte(this.isFavorite ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isImage ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isVote ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFollow ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isPraise ? (byte) 1 : (byte) 0);
        // Ten ints follow, starting with layer. Adding or removing one here without doing the same
        // in the constructor shifts every later read, so a string could then be read where an int
        // was written.
        dest.writeInt(this.layer);
        dest.writeInt(this.sort);
        dest.writeInt(this.status);
        dest.writeInt(this.praiseNum);
        dest.writeInt(this.commentNum);
        dest.writeInt(this.isDefault);
        dest.writeInt(this.ifVote);
        dest.writeInt(this.voteNum);
        dest.writeInt(this.top);
        dest.writeInt(this.favoriteNum);
        // Then 21 strings, each written with writeString so a null comes back as null. The order
        // must match the constructor field for field, ending with userName.
        dest.writeString(this.userId);
        dest.writeString(this.id);
        dest.writeString(this.parentId);
        dest.writeString(this.professionId);
        dest.writeString(this.topicId);
        dest.writeString(this.title);
        dest.writeString(this.forumTagName);
        dest.writeString(this.name);
        dest.writeString(this.type);
        dest.writeString(this.createTimeStr);
        dest.writeString(this.content);
        dest.writeString(this.examSchoolName);
        dest.writeString(this.hospitalName);
        dest.writeString(this.createTime);
        dest.writeString(this.username);
        dest.writeString(this.avatar);
        dest.writeString(this.nickname);
        dest.writeString(this.thumb);
        dest.writeString(this.path);
        dest.writeString(this.hotText);
        dest.writeString(this.userName);
        dest.writeStringList(this.imageList);
        // writeTypedList records a null list as such, so createTypedArrayList gives null back
        // rather than an empty list.
        dest.writeTypedList(this.forumList);
        dest.writeTypedList(this.forumVoteList);
    }

    /**
     * Rebuilds an entity by reading exactly the sequence writeToParcel produced; each read must
     * match its write in both position and type.
     */
    public CommunityEntity(Parcel in) {
        // readByte() != 0 turns the stored 1 or 0 back into true or false; any nonzero byte counts
        // as true.
        this.isFavorite = in.readByte() != 0;
        this.isImage = in.readByte() != 0;
        this.isVote = in.readByte() != 0;
        this.isFollow = in.readByte() != 0;
        this.isPraise = in.readByte() != 0;
        this.layer = in.readInt();
        this.sort = in.readInt();
        this.status = in.readInt();
        this.praiseNum = in.readInt();
        this.commentNum = in.readInt();
        this.isDefault = in.readInt();
        this.ifVote = in.readInt();
        this.voteNum = in.readInt();
        this.top = in.readInt();
        this.favoriteNum = in.readInt();
        this.userId = in.readString();
        this.id = in.readString();
        this.parentId = in.readString();
        this.professionId = in.readString();
        this.topicId = in.readString();
        this.title = in.readString();
        this.forumTagName = in.readString();
        this.name = in.readString();
        this.type = in.readString();
        this.createTimeStr = in.readString();
        this.content = in.readString();
        this.examSchoolName = in.readString();
        this.hospitalName = in.readString();
        this.createTime = in.readString();
        this.username = in.readString();
        this.avatar = in.readString();
        this.nickname = in.readString();
        this.thumb = in.readString();
        this.path = in.readString();
        this.hotText = in.readString();
        this.userName = in.readString();
        // createStringArrayList returns a fresh ArrayList, or null when a null list was written.
        this.imageList = in.createStringArrayList();
        // CREATOR is a static field, initialised when the class loads, so it is ready before any
        // nested element is read through it.
        this.forumList = in.createTypedArrayList(CommunityEntity.CREATOR);
        this.forumVoteList = in.createTypedArrayList(CommunityEntity.CREATOR);
    }

    /**
     * The Parcelable framework looks up this public static CREATOR by name to rebuild instances;
     * newArray returns an array of the requested size with every slot null.
     */
    public static final Parcelable.Creator<CommunityEntity> CREATOR = new Parcelable.Creator<CommunityEntity>() {
        @Override
        public CommunityEntity createFromParcel(Parcel source) {
            return new CommunityEntity(source);
        }

        @Override
        public CommunityEntity[] newArray(int size) {
            return new CommunityEntity[size];
        }
    };

}
