package export.xml;

import api.running.ITaskResult;

import export.utils.TimeUtils;

import measure.LabeledOperationResult;

public class OperationResultSerializer {

	/**
	 * One element holding every field of the result; the value element is left out when the
	 * operation returned nothing.
	 */
	public static String serializeToXml(ITaskResult result) {
		LabeledOperationResult r = (LabeledOperationResult) result;
		return "<operation>"
				+ "<number>" + r.number() + "</number>"
				+ "<description>" + r.description() + "</description>"
				+ "<key>" + r.serializationKey() + "</key>"
				+ "<context>" + r.context() + "</context>"
				+ "<nanoseconds>" + r.durationNanos() + "</nanoseconds>"
				+ "<time>" + TimeUtils.displayTimeInComprehensibleFormat(r.durationNanos() / 1000000) + "</time>"
				+ (r.value() == null ? "" : "<value>" + r.value() + "</value>")
				+ "</operation>";
	}

}
