/*
 * Callback pair through which a fetch reports its answer, or its error, to the caller.
 */
package cn.lorvaria.warmworldassist.webinterface;

/**
 * Receives the outcome of a data fetch: backcall with the read answer, errorBackcall when it
 * failed.
 */
public interface GetDataBackcall {
	void backcall(Object option);

	void errorBackcall(Object option);
}
