/*
 * Either loads a URL or renders HTML text under a title.
 */
package com.welbelia.Module.moduleImpl.view.inter;

/**
 * A view that can open a web page, or show an html text as a page with the given title.
 */
public interface WebOpenView {

    void openWeb(String url);

    void openHtmlContent(String htmlContent, String title);
}
