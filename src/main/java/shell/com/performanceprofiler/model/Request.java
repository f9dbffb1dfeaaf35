package shell.com.performanceprofiler.model;

/**
 * The page's main request within a page load sample.
 */
public class Request {
}
