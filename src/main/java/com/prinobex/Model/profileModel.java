package com.prinobex.Model;

import java.util.ArrayList;

/**
 * A row of the sample "my posts" list: a section (header and its posts) or one post.
 */
public class profileModel {

    private String header;
    private ArrayList<profileModel> arrayProfile;
    private String title;
    private String date;
    private String totalComment;
    private String totalLike;
    private String id;
    /**
     * True for a need or meet: its row shows the mark, question and delete controls and opens the
     * editor.
     */
    private boolean makeBlssed;
    /**
     * True for a blessing: its row shows the star.
     */
    private boolean star;

    /**
     * A section: its header and its posts.
     */
    public profileModel(String header, ArrayList<profileModel> arrayProfile) {
        this.header = header;
        this.arrayProfile = arrayProfile;
    }

    /**
     * A post of a section.
     */
    public profileModel(String title,
                        String date,
                        String totalComment,
                        String totalLike,
                        String id,
                        boolean makeBlssed,
                        boolean star) {
        this.title = title;
        this.date = date;
        this.totalComment = totalComment;
        this.totalLike = totalLike;
        this.id = id;
        this.makeBlssed = makeBlssed;
        this.star = star;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public ArrayList<profileModel> getArrayProfile() {
        return arrayProfile;
    }

    public void setArrayProfile(ArrayList<profileModel> arrayProfile) {
        this.arrayProfile = arrayProfile;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTotalComment() {
        return totalComment;
    }

    public void setTotalComment(String totalComment) {
        this.totalComment = totalComment;
    }

    public String getTotalLike() {
        return totalLike;
    }

    public void setTotalLike(String totalLike) {
        this.totalLike = totalLike;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isMakeBlssed() {
        return makeBlssed;
    }

    public void setMakeBlssed(boolean makeBlssed) {
        this.makeBlssed = makeBlssed;
    }

    public boolean isStar() {
        return star;
    }

    public void setStar(boolean star) {
        this.star = star;
    }
}
