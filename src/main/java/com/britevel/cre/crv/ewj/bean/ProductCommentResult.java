/*
 * Holds one page of product reviews: paging counters, a per-sentiment tally in the nested
 * StatResultBean, and the page's review records. The counters are private behind getters and
 * setters. recordList is public and also reachable through its accessor, so both paths work on the
 * same list reference.
 */
package com.britevel.cre.crv.ewj.bean;

import java.io.Serializable;
import java.util.List;

public class ProductCommentResult implements Serializable {

	private static final long serialVersionUID = 1069263384114093627L;

	private int pageCount;

	private int totalCount;

	/**
	 * curPage and pageCount are stored as given; nothing here checks that curPage stays at or
	 * below pageCount.
	 */
	private int curPage;

	/**
	 * Counted separately from totalCount; the class does not relate the two values.
	 */
	private int saiDanTotalCount;

	private StatResultBean statResult;

	public List<ProductAppraiseBean> recordList;

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public StatResultBean getStatResult() {
		return statResult;
	}

	public void setStatResult(StatResultBean statResult) {
		this.statResult = statResult;
	}

	public int getCurPage() {
		return curPage;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}

	public int getSaiDanTotalCount() {
		return saiDanTotalCount;
	}

	public void setSaiDanTotalCount(int saiDanTotalCount) {
		this.saiDanTotalCount = saiDanTotalCount;
	}

	public List<ProductAppraiseBean> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<ProductAppraiseBean> recordList) {
		this.recordList = recordList;
	}

	/**
	 * Counts reviews by sentiment: all, positive, moderate and negative. Nothing here checks that
	 * the three parts add up to allComment.
	 */
	public static class StatResultBean implements Serializable {

		private int allComment;

		private int moderateComment;

		private int negativeComment;

		private int positiveComment;

		public int getAllComment() {
			return allComment;
		}

		public void setAllComment(int allComment) {
			this.allComment = allComment;
		}

		public int getNegativeComment() {
			return negativeComment;
		}

		public void setNegativeComment(int negativeComment) {
			this.negativeComment = negativeComment;
		}

		public int getPositiveComment() {
			return positiveComment;
		}

		public void setPositiveComment(int positiveComment) {
			this.positiveComment = positiveComment;
		}

		public int getModerateComment() {
			return moderateComment;
		}

		public void setModerateComment(int moderateComment) {
			this.moderateComment = moderateComment;
		}
	}
}
