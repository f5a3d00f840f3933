/*
 * Unit tests that turn a SignalValue into a long with SignalValueUtil.getValueByType, using each
 * SignalPayload's factor and offset, then pass that long, with the signal's start bit and bit
 * length, to ItBit.bitSchubsen. Only the two 8-bit tests check a result; the other two pass as
 * long as no exception is thrown.
 */
package de.garrotro.argo.util;

import com.norsalin.sdk.SignalValue;

import de.garrotro.argo.model.SignalPayload;

import java.io.IOException;

import org.junit.Assert;
import org.junit.Test;

public class ItBitTest {

	/**
	 * JUnit 4 builds a new test class instance for each test method, so no ItBit state carries
	 * over from one test to the next.
	 */
	ItBit itBit = new ItBit();

	// negativer Offset, 2 Byte
	@Test
	public void negativeOffsetTwoBytes() throws IOException {
		SignalValue signalValue = new SignalValue(3, 0, 0, 27.6875f, 0.0, true ,null, null);
		SignalPayload signal = new SignalPayload();
		signal.setSignalId(310);
		signal.setStartBit(32);
		signal.setBitLength(16);
		signal.setFactor(0.015625f);
		signal.setOffset(-40);
		long signalWert = SignalValueUtil.getValueByType(signalValue,signal.getFactor(),signal.getOffset());
		// A start bit of 32 places the 16-bit signal at byte 4 onward, since 32 / 8 = 4.
		itBit.bitSchubsen(signalWert,  6001,signal.getStartBit() ,  signal.getBitLength());
	}


	// Bit 2
	@Test
	public void twoBits() throws IOException {
		SignalValue signalValue = new SignalValue(1, 1, 0, 0, 0.0, true ,null, null);
		SignalPayload signal = new SignalPayload();
		signal.setSignalId(310);
		signal.setStartBit(0);
		signal.setBitLength(2);
		signal.setFactor(1.0f);
		signal.setOffset(0);
		long signalWert = SignalValueUtil.getValueByType(signalValue,signal.getFactor(),signal.getOffset());
		itBit.bitSchubsen(signalWert,  6007,signal.getStartBit() ,  signal.getBitLength());
	}


	// Bit 8, Ergebnis als 2. Komplement
	@Test
	public void eightBitsAsTwosComplement() throws IOException {
		SignalValue signalValue = new SignalValue(4, 0, 0, 0.0f, 66.4, true ,null, null);
		SignalPayload signal = new SignalPayload();
		signal.setSignalId(23013);
		signal.setStartBit(0);
		signal.setBitLength(8);
		signal.setFactor(0.4f);
		signal.setOffset(0);
		long signalWert = SignalValueUtil.getValueByType(signalValue,signal.getFactor(),signal.getOffset());
		// The return value of bitSchubsen replaces signalWert, so the assertion checks the value
		// after bitSchubsen rather than the one from getValueByType.
		signalWert = itBit.bitSchubsen(signalWert,  6007,signal.getStartBit() ,  signal.getBitLength());
		// The expected -90 equals 66.4 / 0.4 = 166 read as a signed 8-bit number: 166 - 256 = -90.
		Assert.assertEquals(-90, signalWert);

	}


	// Bit 8  float
	@Test
	public void eightBitsFromAFloat() throws IOException {
		// Same signal and expected result as eightBitsAsTwosComplement, but the value sits in the
		// float slot with first argument 3 instead of the double slot with 4. A float-typed value
		// must therefore yield the same raw bits.
		SignalValue signalValue = new SignalValue(3, 0, 0, 66.4f, 0.0, true ,null, null);
		SignalPayload signal = new SignalPayload();
		signal.setSignalId(23013);
		signal.setStartBit(0);
		signal.setBitLength(8);
		signal.setFactor(0.4f);
		signal.setOffset(0);
		long signalWert = SignalValueUtil.getValueByType(signalValue,signal.getFactor(),signal.getOffset());
		signalWert = itBit.bitSchubsen(signalWert,  6007,signal.getStartBit() ,  signal.getBitLength());
		Assert.assertEquals(-90, signalWert);

	}




	
}
