/*
 * Stand-in for gui.NoticeDetailBean, a bean from an outside "gui" package that is not in the tree
 * and not served: the notice whose attached PDF is shown, built by OaRecordMultiListFragment with
 * its title and the other fields left empty.
 */
package gui;

import java.io.Serializable;

public class NoticeDetailBean implements Serializable {
    private final String title;
    private final int noticeId;
    private final int classId;
    private final String content;
    private final String createTime;
    private final int readCount;

    public NoticeDetailBean(String title, int noticeId, int classId, String content, String createTime, int readCount) {
        this.title = title;
        this.noticeId = noticeId;
        this.classId = classId;
        this.content = content;
        this.createTime = createTime;
        this.readCount = readCount;
    }

    public String getTitle() {
        return title;
    }

    public int getNoticeId() {
        return noticeId;
    }

    public int getClassId() {
        return classId;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getReadCount() {
        return readCount;
    }
}
