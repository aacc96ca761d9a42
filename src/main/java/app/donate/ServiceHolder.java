/*
 * Keeps a fixed reference to one MainService instance.
 */
package app.donate;

import com.selvitro.quickmp3audiorecorderprohd2.MainService;

public final class ServiceHolder {
	public final MainService service;

	public ServiceHolder(MainService mainService) {
		this.service = mainService;
	}
}
