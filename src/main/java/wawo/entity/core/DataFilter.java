package wawo.entity.core;

/**
 * The conditions with their values, and the page being read.
 */
public interface DataFilter {

	ParamData getParamData();

	PageData getPageData();
}
