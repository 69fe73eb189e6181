/*
 * SAX handler for FphmServer. When returnState opens, it creates returnState and returnFphmModel
 * together. It then copies fpdm, fphm, maxje and kprq into that model as their tags close, and
 * hands other tags to endElementReturnState.
 */
package com.zk.sjkp.server;

import com.zk.sjkp.model.FphmModel;
import com.zk.sjkp.model.ReturnStateModel;

import java.io.Serializable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 发票号码服务，数据解析
 * 
 */
public class FphmServerHandler extends SuperServerHandler implements
    Serializable {

  private static final long serialVersionUID = -6197248168968277557L;
  private FphmServer        mServer;

  public FphmServerHandler(FphmServer _server) {
    mServer = _server;
  }

  @Override
  public void startElement(String uri, String localName, String name,
      Attributes attributes) throws SAXException {

    super.startElement(uri, localName, name, attributes);

    if (localName.equalsIgnoreCase("returnState")) {
      mServer.returnState = new ReturnStateModel();
      // Both objects are made on this one tag, so a reply whose returnState has opened also has a
      // model ready for the field tags.
      mServer.returnFphmModel = new FphmModel();
    }
  }

  @Override
  public void endElement(String uri, String localName, String name)
      throws SAXException {
    super.endElement(uri, localName, name);

    if (mServer.returnState == null) {
      return;
    }

    if (localName.equalsIgnoreCase("fpdm"))// 发票代码
    {
      mServer.returnFphmModel.fpdm = builder.toString();
    } else if (localName.equalsIgnoreCase("fphm"))// 发票号码
    {
      mServer.returnFphmModel.fphm = builder.toString();
    } else if (localName.equalsIgnoreCase("maxje"))
    {
      mServer.returnFphmModel.maxje = builder.toString();
    } else if (localName.equalsIgnoreCase("kprq"))// 开票日期
    {
      mServer.returnFphmModel.kprq = builder.toString();
    } else {
      endElementReturnState(mServer, localName);
    }
    // Cleared after each handled tag so the next value starts empty.
    builder.setLength(0);
  }
}
