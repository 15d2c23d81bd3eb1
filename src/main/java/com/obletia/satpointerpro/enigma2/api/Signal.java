package com.obletia.satpointerpro.enigma2.api;

/**
 * The tuner's state: SNR is the signal's quality, AGC its strength, BER the bit error rate.
 */
public class Signal {
	public final int snrPercent;
	public final float snrDb;
	public final int agcPercent;
	public final long ber;

	/**
	 * Holds the values as the receiver sent them, with no range checks.
	 */
	public Signal(int snrPercent, float snrDb, int agcPercent, long ber) {
		this.snrPercent = snrPercent;
		this.snrDb = snrDb;
		this.agcPercent = agcPercent;
		this.ber = ber;
	}
}
