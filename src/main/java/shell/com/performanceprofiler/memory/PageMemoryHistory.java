/*
 * Keeps the trail of recently stopped pages plus the current page, and renders them as
 * comma-separated strings for memory reports. The list is synchronized and iterated over a copy,
 * while curPage is a plain field set from activity resume events.
 */
package shell.com.performanceprofiler.memory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PageMemoryHistory {
    final List<Page> pageList = Collections.synchronizedList(new ArrayList<Page>());

    private Page curPage;

    public Page getCurPage() {
        return curPage;
    }

    public void setCurPage(Page curPage) {
        this.curPage = curPage;
    }

    /**
     * @param page new value
     */
    public void add(Page page) {
        // The size is checked before adding, so the list settles at 11 entries: at size 11 the
        // oldest is dropped and the new one appended.
        if (pageList.size() > 10) {
            pageList.remove(0); // remove first
        }
        pageList.add(page);
    }

    public String combineValue() {
        StringBuilder sb = new StringBuilder();
        for (Page page : getPages()) {
            sb.append(page.toValue());
            sb.append(",");
        }
        // updateMemory is called on the current page before its value is appended, and it comes
        // last with no trailing comma.
        if (curPage != null){//添加当前页面
            curPage.updateMemory();
            sb.append(curPage.toValue());
        }
        return sb.toString();
    }

    public String combineSimpleValue() {
        StringBuilder sb = new StringBuilder();
        for (Page page : getPages()) {
            sb.append(page.getName());
            sb.append(",");
        }
        if(curPage != null){//添加当前页面
            sb.append(curPage.getName());
        }
        return sb.toString();
    }

    private List<Page> getPages() {
        // Copying under the list's lock keeps iteration from racing with add, as iterating a
        // Collections.synchronizedList requires.
        synchronized (pageList) {
            return new ArrayList<>(pageList);
        }
    }
}
