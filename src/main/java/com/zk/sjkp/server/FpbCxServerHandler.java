/*
 * SAX handler that builds FpbCxServer.returnFpbArray. A fpxx tag starts a new list, each fpbmx tag
 * appends an FpbModel, and field tags that close after it are stored in that newest entry. Tags
 * are matched without regard to case, and nothing is stored until returnState has opened. After
 * each handled closing tag builder is cleared, so each value starts empty.
 */
package com.zk.sjkp.server;

import com.zk.sjkp.model.FpbModel;
import com.zk.sjkp.model.ReturnStateModel;

import java.io.Serializable;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class FpbCxServerHandler extends SuperServerHandler implements
    Serializable {

  private static final long serialVersionUID = 461175634888806922L;

  private FpbCxServer mServer;

  public FpbCxServerHandler(FpbCxServer _server) {
    mServer = _server;
  }

  @Override
  public void startElement(String uri, String localName, String name,
      Attributes attributes) throws SAXException {
    super.startElement(uri, localName, name, attributes);

    if (localName.equalsIgnoreCase("returnState")) {
      mServer.returnState = new ReturnStateModel();
    } else if (localName.equalsIgnoreCase("fpxx")) {
      mServer.returnFpbArray = new ArrayList<FpbModel>();
    } else if (localName.equalsIgnoreCase("fpbmx")) {
      // Needs an earlier fpxx tag in the same reply, because the list is created only there.
      mServer.returnFpbArray.add(new FpbModel());
    }
  }

  @Override
  public void endElement(String uri, String localName, String name)
      throws SAXException {
    super.endElement(uri, localName, name);

    if (mServer.returnState == null) {
      return;
    }

    // Most fields are set through setters, but fpkpr and fpzlmc are assigned directly.
    if (localName.equalsIgnoreCase("fpdm")) {
      getLast().setFpdm(builder.toString());
    } else if (localName.equalsIgnoreCase("fphmq")) {
      getLast().setFphmq(builder.toString());
    } else if (localName.equalsIgnoreCase("fphmz")) {
      getLast().setFphmz(builder.toString());
    } else if (localName.equalsIgnoreCase("zhkjfph")) {
      getLast().setZhkjfph(builder.toString());
    } else if (localName.equalsIgnoreCase("fpkpr")) {
      getLast().fpkpr = builder.toString();
    } else if (localName.equalsIgnoreCase("qybz")) {
      getLast().setQybz(builder.toString());
    } else if (localName.equalsIgnoreCase("fpzlmc")) {
      getLast().fpzlmc = builder.toString();
    } else {
      endElementReturnState(mServer, localName);
    }

    builder.setLength(0);
  }

  /**
   * The entry opened by the latest fpbmx; with two entries this returns index 1.
   */
  private FpbModel getLast() {
    return mServer.returnFpbArray.get(mServer.returnFpbArray.size() - 1);
  }
}
