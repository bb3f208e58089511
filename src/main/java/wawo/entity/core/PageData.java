package wawo.entity.core;

import java.util.List;

/**
 * The page to read: first row, page size, search keyword with the fields it searches, and sort
 * order.
 */
public class PageData {

	private int start;
	private int pageSize;
	private String searchKeyWord;
	private List<? extends DataType> searchFields;
	private String sortOrder;

	public PageData(int start, int pageSize) {
		this.start = start;
		this.pageSize = pageSize;
	}

	public int getStart() {
		return start;
	}

	public int getPageSize() {
		return pageSize;
	}

	public String getSearchKeyWord() {
		return searchKeyWord;
	}

	public List<? extends DataType> getSearchFields() {
		return searchFields;
	}

	public String getSortOrder() {
		return sortOrder;
	}

	public void search(String searchKeyWord, List<? extends DataType> searchFields) {
		this.searchKeyWord = searchKeyWord;
		this.searchFields = searchFields;
	}

	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}
}
