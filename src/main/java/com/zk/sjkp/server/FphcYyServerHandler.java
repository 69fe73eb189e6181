/*
 * SAX handler for FphcYyServer. A hcyy tag creates returnYyArray, and each hcyymx tag appends an
 * FphcYyModel. The yydm, yymc and zldm tags are stored into that newest model when they close. Tag
 * names match without regard to case, and any other closing tag goes to endElementReturnState.
 */
package com.zk.sjkp.server;

import com.zk.sjkp.model.FphcYyModel;
import com.zk.sjkp.model.ReturnStateModel;

import java.io.Serializable;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class FphcYyServerHandler extends SuperServerHandler implements
    Serializable {

  private static final long serialVersionUID = 9064401390888606215L;

  private FphcYyServer mServer;

  public FphcYyServerHandler(FphcYyServer _server) {
    mServer = _server;
  }

  @Override
  public void startElement(String uri, String localName, String name,
      Attributes attributes) throws SAXException {
    super.startElement(uri, localName, name, attributes);

    if (localName.equalsIgnoreCase("returnState")) {
      mServer.returnState = new ReturnStateModel();
    } else if (localName.equalsIgnoreCase("hcyy")) {
      mServer.returnYyArray = new ArrayList<FphcYyModel>();
    } else if (localName.equalsIgnoreCase("hcyymx")) {
      mServer.returnYyArray.add(new FphcYyModel());
    }
  }

  @Override
  public void endElement(String uri, String localName, String name)
      throws SAXException {
    super.endElement(uri, localName, name);

    // Unlike the early returns in the sibling handlers, this one also clears builder, so text seen
    // before returnState opens is not carried into the first value read after it.
    if (mServer.returnState == null) {
      builder.setLength(0);
      return;
    }

    if (localName.equalsIgnoreCase("yydm")) {
      getLast().yydm = builder.toString();
    } else if (localName.equalsIgnoreCase("yymc")) {
      getLast().yymc = builder.toString();
    } else if (localName.equalsIgnoreCase("zldm")) {
      getLast().zldm = builder.toString();
    } else {
      endElementReturnState(mServer, localName);
    }
    builder.setLength(0);
  }

  /**
   * The latest hcyymx entry; at least one must exist, and three entries give index 2.
   */
  private FphcYyModel getLast() {
    return mServer.returnYyArray.get(mServer.returnYyArray.size() - 1);
  }
}
