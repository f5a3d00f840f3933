/*
 * Drives the VMM proxy handler through SDKServer for long, float and double writes and for bad
 * input. The blocking rule is tested on a sender built over an unconnected SDKConnection. Each
 * command replies on its own function id under the same request id. The CAN result goes to the
 * next function id up: 13 to 14, 15 to 16, 17 to 18.
 */
package de.garrotro.argo.canSender;

import static de.garrotro.argo.ArgoTestSupport.answers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norsalin.sdk.base.SDKConnection;

import de.garrotro.argo.ArgoTestSupport;
import de.garrotro.argo.Constants;

import java.io.IOException;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.SDKServer;

/**
 * The VMM proxy commands of service 13000111 beside the int write that ArgoTest covers.
 */
public class VMMSignalSenderTest
{
	private static final int VMM = Constants.SERVICE_ID_VMM_PROXY;

	@BeforeClass
	public static void startArgo() throws IOException
	{
		ArgoTestSupport.start(null);
	}

	/**
	 * Requires exactly one answer for the function and request id and that it contains part; the
	 * list and the answer text serve as failure messages.
	 */
	private static void assertOneAnswer(int functionId, long requestId, String part)
	{
		List<String> answers = answers(VMM, functionId, requestId);
		assertEquals(answers.toString(), 1, answers.size());
		assertTrue(answers.get(0), answers.get(0).contains(part));
	}

	@Test
	public void writesLongFloatAndDoubleAndAnswersOnTheirResultFunctions()
	{
		// 4200000000 is above Integer.MAX_VALUE, so it only fits the long path.
		SDKServer.message(VMM, 13, 21, "{\"signalid\":6,\"value\":4200000000}");
		SDKServer.message(VMM, 15, 22, "{\"signalid\":7,\"value\":1.5}");
		SDKServer.message(VMM, 17, 23, "{\"signalid\":8,\"value\":2.25}");
		// VMM_WRITES collects every write of this JVM, so this equality holds only while these
		// three are the class's only successful writes.
		assertEquals(List.of("long signal 6 = 4200000000", "float signal 7 = 1.5", "double signal 8 = 2.25"),
			SDKServer.VMM_WRITES);
		assertOneAnswer(14, 21, "Successfully put long signal on can, (id: '6') value '4200000000'. Return-status: '0'");
		assertOneAnswer(13, 21, "Successfully sending long message '6' with value '4200000000'");
		assertOneAnswer(16, 22, "Successfully put float signal on can, (id: '7') value '1.5'");
		assertOneAnswer(15, 22, "Successfully sending float message '7' with value '1.5'");
		assertOneAnswer(18, 23, "Successfully put double signal on can, (id: '8') value '2.25'");
		assertOneAnswer(17, 23, "Successfully sending double message '8' with value '2.25'");
	}

	@Test
	public void answersErrorsForUnknownFunctionsAndBadPayloads()
	{
		// An unknown function id is answered on that same id.
		SDKServer.message(VMM, 99, 31, "{}");
		assertOneAnswer(99, 31, "Unknown function-id '99'");
		SDKServer.message(VMM, 11, 32, "nonsense");
		assertOneAnswer(11, 32, "Error while parsing command-message 'nonsense'");
		// A payload without value fails parsing just like text that is not JSON.
		SDKServer.message(VMM, 15, 33, "{\"signalid\":7}");
		assertOneAnswer(15, 33, "Error while parsing command-message");
	}

	@Test
	public void blocksASecondSendWhileDisconnectedUntilTheBuffersAreCleared()
	{
		// Never connected, so the first send does not finish and keeps the channel held.
		VMMSignalSender offline = new VMMSignalSender(new SDKConnection());
		offline.handleMessage(VMM, 11, 41, "{\"signalid\":1,\"value\":1}");
		offline.handleMessage(VMM, 11, 42, "{\"signalid\":1,\"value\":2}");
		// The second request is refused at once on the result function 12.
		assertOneAnswer(12, 42, "vmm-send channel block by former request");

		// Function 10 clears the buffers and answers on both 12 and 10.
		offline.handleMessage(VMM, 10, 43, "");
		assertOneAnswer(12, 43, "All bufferes cleared");
		assertOneAnswer(10, 43, "Clear send buffers done");
		offline.handleMessage(VMM, 11, 44, "{\"signalid\":1,\"value\":3}");
		// Once cleared, the next send is accepted again and, still unconnected, produces no result
		// yet.
		assertTrue(answers(VMM, 12, 44).isEmpty());
		// Releases the channel that request 44 took.
		offline.clearAllSendBuffers();
	}
}
