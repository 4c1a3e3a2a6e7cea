/*
 * Stores an article id and a corpus id through setters and returns null as its server URL. No
 * request body or result handling is declared in this class.
 */
package com.ralrino.android.nethelper;

import com.android.wc.activty.InterfaceProgress;
import com.ralrino.android.bean.ResultBean;

public class CorpusremoveArticlNetHelp extends RalriNoNetHeper<ResultBean> {

	public CorpusremoveArticlNetHelp(InterfaceProgress interfaceProgress) {

		super(interfaceProgress);
	}

	@Override
	public String initServerUrl() {
		return null;
	}

	private int articleid;
	private int corpusid;

	public void setArticleid(int articleid) {
		this.articleid = articleid;
	}

	public void setCorpusid(int corpusid) {
		this.corpusid = corpusid;
	}

}
