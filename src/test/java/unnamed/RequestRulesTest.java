package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.util.Vector;

import org.bouncycastle.util.encoders.Base64;
import org.junit.Test;

/** Rules the SDK's requests rest on: the paging attributes of a list answer, and the request signature. */
public class RequestRulesTest {
	/**
	 * The parsers are private, hence setAccessible. They are static, so invoke gets a null target.
	 */
	static Object call(String method, Class<?> type, Object arg) throws Exception {
		Method m = GameMain.class.getDeclaredMethod(method, type);
		m.setAccessible(true);
		return m.invoke(null, arg);
	}

	/**
	 * Wraps the body in the response root the parser expects, encoded as UTF-8.
	 */
	static Vector list(String body) throws Exception {
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response>" + body + "</response>";
		return (Vector) call("parseVectorList", java.io.InputStream.class, new ByteArrayInputStream(xml.getBytes("UTF-8")));
	}

	@Test
	public void pagingAttributesOfAListAnswer() throws Exception {
		Vector comments = list("<status>0</status><comments currentPage=\"2\" pagecount=\"3\"><comment><id>7</id><uid>10002</uid>"
				+ "<name>阿强</name><content>好&amp;玩</content><dateline>2010-05-05 19:20:00</dateline></comment></comments>");
		assertEquals(3, GameMain.pageCount); // read by name, in any order
		assertEquals(2, GameMain.currentPage);
		TextRecord c = (TextRecord) comments.elementAt(0);
		// The id is read into title and the uid into author; &amp; in the content comes back as
		// '&'.
		assertEquals("7|10002|阿强|好&玩", c.title + "|" + c.author + "|" + c.authorName + "|" + c.content);

		list("<status>0</status><users><user><uid>10002</uid><name>阿强</name></user></users>");
		assertEquals(1, GameMain.pageCount); // no attributes: one page again
		assertEquals(1, GameMain.currentPage);

		list("<status>0</status><applyList pagecount=\"4\"></applyList>");
		assertEquals(1, GameMain.pageCount); // both attributes or none

		// Status 1: the list stays empty even though a users element with paging attributes
		// follows.
		assertEquals(0, list("<status>1</status><message>服务端会话过期</message><users pagecount=\"5\" currentPage=\"5\"/>").size());
		assertEquals(1, GameMain.pageCount); // an error answer stops at its message
	}

	@Test
	public void requestSignature() throws Exception {
		// RFC 2202 HMAC-SHA1 test case 2, data first and key second as buildSignature passes them
		assertEquals("7/zfauXrL6LSdBbV8YTfnCWafHk=", Base64.toBase64String(XmlReader.sign("what do ya want for nothing?", "Jefe")));
		// parameters are signed sorted by name, then value
		assertEquals("data_span=2&name=b&name=c&pageNo=1&pageSize=10",
				call("signParams", String.class, "pageSize=10&name=c&pageNo=1&name=b&data_span=2"));
		assertEquals("content=a=b", call("signParams", String.class, "content=a=b")); // a value with '=' is signed whole
	}
}
