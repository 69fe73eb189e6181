/*
 * SAX handler that fills an FpCxMxServer from a reply: returnState, one FpxxModel and that model's
 * list of HwmxModel rows. startElement creates these objects as their opening tags arrive.
 * endElement copies the text held in builder into the field named by the closing tag, then clears
 * builder. Tag names are matched without regard to case, so FPDM and fpdm land in the same field.
 * Order in the reply matters: fpxx must open before its field tags close, and HWMXXX must open
 * before any row field, because endElement only writes into objects that startElement already
 * made.
 */
package com.zk.sjkp.server;

import com.zk.sjkp.model.FpxxModel;
import com.zk.sjkp.model.HwmxModel;
import com.zk.sjkp.model.ReturnStateModel;

import java.io.Serializable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class FpCxMxServerHandler extends SuperServerHandler implements
    Serializable {

  private static final long serialVersionUID = -1888105353246545706L;

  /**
   * Target of every parsed value; the handler keeps no results of its own and writes straight into
   * the server's public fields.
   */
  private FpCxMxServer mServer;

  public FpCxMxServerHandler(FpCxMxServer _server) {
    mServer = _server;
  }

  @Override
  public void startElement(String uri, String localName, String name,
      Attributes attributes) throws SAXException {
    super.startElement(uri, localName, name, attributes);

    if (localName.equalsIgnoreCase("returnState")) {
      mServer.returnState = new ReturnStateModel();
    } else if (localName.equalsIgnoreCase("fpxx")) {
      mServer.returnFpxxModel = new FpxxModel();
    } else if (localName.equalsIgnoreCase("HWMXXX")) {
      // Each HWMXXX opening appends a fresh row, and the row tags that close after it are written
      // into that newest row through getLast.
      mServer.returnFpxxModel.hwmxArray.add(new HwmxModel());
    }
  }

  @Override
  public void endElement(String uri, String localName, String name)
      throws SAXException {
    super.endElement(uri, localName, name);

    // Until a returnState tag has opened, closing tags are ignored, so no field is written from
    // text that comes before it.
    if (mServer.returnState == null) {
      return;
    }

    if (localName.equalsIgnoreCase("fpzl_dm")) {
      mServer.returnFpxxModel.fpzldm_big = builder.toString();
    } else if (localName.equalsIgnoreCase("fpzl_dm_ctais")) {
      mServer.returnFpxxModel.fpzldm_smail = builder.toString();
    } else if (localName.equalsIgnoreCase("fpzl_mc")) {
      mServer.returnFpxxModel.fpzl_mc = builder.toString();
    } else if (localName.equalsIgnoreCase("kprq")) {
      mServer.returnFpxxModel.kprq = builder.toString();
    } else if (localName.equalsIgnoreCase("fpdm")) {
      mServer.returnFpxxModel.fpdm = builder.toString();
    } else if (localName.equalsIgnoreCase("fphm")) {
      mServer.returnFpxxModel.fphm = builder.toString();
    } else if (localName.equalsIgnoreCase("fpje")) {
      mServer.returnFpxxModel.fpje = builder.toString();
    } else if (localName.equalsIgnoreCase("nsrmc")) {
      mServer.returnFpxxModel.nsrmc = builder.toString();
    } else if (localName.equalsIgnoreCase("ghfmc")) {
      mServer.returnFpxxModel.ghfmc = builder.toString();
    } else if (localName.equalsIgnoreCase("ghfsbh")) {
      mServer.returnFpxxModel.ghfsbh = builder.toString();
    } else if (localName.equalsIgnoreCase("zfbz")) {
      mServer.returnFpxxModel.zfbz = builder.toString();
    } else if (localName.equalsIgnoreCase("nsrsbh")) {
      if (mServer.returnFpxxModel != null) {
        mServer.returnFpxxModel.nsrsbh = builder.toString();
      }
    } else if (localName.equalsIgnoreCase("tablename")) {
      mServer.returnFpxxModel.tablename = builder.toString();
    } else if (localName.equalsIgnoreCase("hyfl_dm")) {
      mServer.returnFpxxModel.hyfl_dm = builder.toString();
    } else if (localName.equalsIgnoreCase("hyfl_mc")) {
      mServer.returnFpxxModel.hyfl_mc = builder.toString();
    } else if (localName.equalsIgnoreCase("jsje")) {
      mServer.returnFpxxModel.jsje = builder.toString();
    } else if (localName.equalsIgnoreCase("kcl")) {
      mServer.returnFpxxModel.kcl = builder.toString();
    } else if (localName.equalsIgnoreCase("se")) {
      mServer.returnFpxxModel.se = builder.toString();
    } else if (localName.equalsIgnoreCase("fpgg")) {
      mServer.returnFpxxModel.fpgg = builder.toString();
    } else if (localName.equalsIgnoreCase("fplc")) {
      mServer.returnFpxxModel.fplc = builder.toString();
    } else if (localName.equalsIgnoreCase("HWMC")) {
      // HWMC, SL, DJ, JE, DENGJ and DANGW belong to the current goods row; note that the DANGW tag
      // fills the field danw.
      getLast().hwmc = builder.toString();
    } else if (localName.equalsIgnoreCase("SL")) {
      getLast().sl = builder.toString();
    } else if (localName.equalsIgnoreCase("DJ")) {
      getLast().dj = builder.toString();
    } else if (localName.equalsIgnoreCase("JE")) {
      getLast().je = builder.toString();
    } else if (localName.equalsIgnoreCase("DENGJ")) {
      getLast().dengj = builder.toString();
    } else if (localName.equalsIgnoreCase("DANGW")) {
      getLast().danw = builder.toString();
    } else {
      // Any tag not matched above is passed on to endElementReturnState together with the server.
      endElementReturnState(mServer, localName);
    }

    // Clearing builder here keeps one element's text from running into the next value; after fpdm
    // closes, fphm starts again from an empty buffer.
    builder.setLength(0);
  }

  /**
   * Returns the row opened by the latest HWMXXX, for example index 2 when three rows exist; at
   * least one row must exist, or the list is asked for index -1.
   */
  private HwmxModel getLast() {
    FpxxModel _fpxx = mServer.returnFpxxModel;
    return _fpxx.hwmxArray.get(_fpxx.hwmxArray.size() - 1);
  }
}
