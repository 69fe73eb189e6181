/*
 * SAX handler for FpbYjzfCxServer. A fpxx tag creates returnCddArray, and each yjmx tag appends a
 * CddModel. The cddxh, fpdm, fphmq, fphmz and yjrq tags that close afterwards are written into
 * that newest model. Matching ignores case, closing tags seen before returnState opens are
 * skipped, and builder is cleared after each handled closing tag.
 */
package com.zk.sjkp.server;

import com.zk.sjkp.model.CddModel;
import com.zk.sjkp.model.ReturnStateModel;

import java.io.Serializable;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class FpbYjzfCxServerHandler extends SuperServerHandler implements
    Serializable {

  private static final long serialVersionUID = -4411725191258301526L;

  private FpbYjzfCxServer mServer;

  public FpbYjzfCxServerHandler(FpbYjzfCxServer _server) {
    mServer = _server;
  }

  @Override
  public void startElement(String uri, String localName, String name,
      Attributes attributes) throws SAXException {
    super.startElement(uri, localName, name, attributes);

    if (localName.equalsIgnoreCase("returnState")) {
      mServer.returnState = new ReturnStateModel();
    } else if (localName.equalsIgnoreCase("fpxx")) {
      mServer.returnCddArray = new ArrayList<CddModel>();
    } else if (localName.equalsIgnoreCase("yjmx")) {
      // Assumes fpxx came first in this reply, since the list exists only from that point.
      mServer.returnCddArray.add(new CddModel());
    }
  }

  @Override
  public void endElement(String uri, String localName, String name)
      throws SAXException {
    super.endElement(uri, localName, name);

    if (mServer.returnState == null) {
      return;
    }

    if (localName.equalsIgnoreCase("cddxh")) {
      getLast().cddxh = builder.toString();
    } else if (localName.equalsIgnoreCase("fpdm")) {
      getLast().fpdm = builder.toString();
    } else if (localName.equalsIgnoreCase("fphmq")) {
      getLast().fphmq = builder.toString();
    } else if (localName.equalsIgnoreCase("fphmz")) {
      getLast().fphmz = builder.toString();
    } else if (localName.equalsIgnoreCase("yjrq")) {
      getLast().yjrq = builder.toString();
    } else {
      endElementReturnState(mServer, localName);
    }
    builder.setLength(0);
  }

  /**
   * Public, unlike the other handlers' getLast. Returns the model of the latest yjmx, so five
   * entries give index 4.
   */
  public CddModel getLast() {
    int _size = mServer.returnCddArray.size();
    return mServer.returnCddArray.get(_size - 1);
  }

}
